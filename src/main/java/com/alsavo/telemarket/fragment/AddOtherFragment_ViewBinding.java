/*
 * Connects an AddOtherFragment to its inflated layout. It stores the eight field TextViews into
 * the fragment and gives each of the eight row views a click listener that calls the matching
 * click method. unbind undoes both, nulling the fragment's fields and removing each row listener.
 * It may run only once, because it clears target first and throws when it finds it already null.
 */
package com.alsavo.telemarket.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class AddOtherFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is what marks the bindings as cleared.
     */
    private AddOtherFragment target;

    /**
     * Row views are kept only so unbind can remove their listeners; each is assigned from the row
     * id named in its lookup below.
     */
    private View view7f0801bd;
    private View view7f0801c3;
    private View view7f0801c2;
    private View view7f0801c1;
    private View view7f0801be;
    private View view7f0801bc;
    private View view7f0801bb;
    private View view7f0801ba;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    public AddOtherFragment_ViewBinding(final AddOtherFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not a TextView,
        // naming the field in the message.
        target.tv_add_contact_firm = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_firm, "field 'tv_add_contact_firm'", TextView.class);
        target.tv_add_contact_wx = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_wx, "field 'tv_add_contact_wx'", TextView.class);
        target.tv_add_contact_qq = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_qq, "field 'tv_add_contact_qq'", TextView.class);
        target.tv_add_contact_phone = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_phone, "field 'tv_add_contact_phone'", TextView.class);
        target.tv_add_contact_idcard = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_idcard, "field 'tv_add_contact_idcard'", TextView.class);
        target.tv_add_contact_email = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_email, "field 'tv_add_contact_email'", TextView.class);
        target.tv_add_contact_city = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_city, "field 'tv_add_contact_city'", TextView.class);
        target.tv_add_contact_address = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_address, "field 'tv_add_contact_address'", TextView.class);
        // Rows are looked up as plain views since only their clicks are used; the quoted method
        // name goes into the error if the row is missing.
        view7f0801bd = Utils.findRequiredView(source, R.id.rl_add_contact_firm, "method 'clickFirm'");
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled on the main thread, so a quick double tap opens one input dialog.
        view7f0801bd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the fragment's handler directly, so renaming a click method in the
                // fragment requires the same change here.
                target.clickFirm();
            }
        });
        view7f0801c3 = Utils.findRequiredView(source, R.id.rl_add_contact_wx, "method 'clickWX'");
        view7f0801c3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWX();
            }
        });
        view7f0801c2 = Utils.findRequiredView(source, R.id.rl_add_contact_qq, "method 'clickQQ'");
        view7f0801c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickQQ();
            }
        });
        view7f0801c1 = Utils.findRequiredView(source, R.id.rl_add_contact_phone, "method 'clickPhone'");
        view7f0801c1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPhone();
            }
        });
        view7f0801be = Utils.findRequiredView(source, R.id.rl_add_contact_idcard, "method 'clickIdCard'");
        view7f0801be.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickIdCard();
            }
        });
        view7f0801bc = Utils.findRequiredView(source, R.id.rl_add_contact_email, "method 'clickEmail'");
        view7f0801bc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEmail();
            }
        });
        view7f0801bb = Utils.findRequiredView(source, R.id.rl_add_contact_city, "method 'clickCity'");
        view7f0801bb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCity();
            }
        });
        view7f0801ba = Utils.findRequiredView(source, R.id.rl_add_contact_address, "method 'clickAddress'");
        view7f0801ba.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddress();
            }
        });
    }

    @Override
    public void unbind() {
        AddOtherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old views so they can be
        // collected while the fragment object lives on.
        target.tv_add_contact_firm = null;
        target.tv_add_contact_wx = null;
        target.tv_add_contact_qq = null;
        target.tv_add_contact_phone = null;
        target.tv_add_contact_idcard = null;
        target.tv_add_contact_email = null;
        target.tv_add_contact_city = null;
        target.tv_add_contact_address = null;

        // Removing each listener also drops its captured reference to the fragment; the row field
        // is nulled right after.
        view7f0801bd.setOnClickListener(null);
        view7f0801bd = null;
        view7f0801c3.setOnClickListener(null);
        view7f0801c3 = null;
        view7f0801c2.setOnClickListener(null);
        view7f0801c2 = null;
        view7f0801c1.setOnClickListener(null);
        view7f0801c1 = null;
        view7f0801be.setOnClickListener(null);
        view7f0801be = null;
        view7f0801bc.setOnClickListener(null);
        view7f0801bc = null;
        view7f0801bb.setOnClickListener(null);
        view7f0801bb = null;
        view7f0801ba.setOnClickListener(null);
        view7f0801ba = null;
    }
}

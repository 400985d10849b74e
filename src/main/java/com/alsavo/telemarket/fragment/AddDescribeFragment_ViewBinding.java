/*
 * Binds the contact-name EditText of an AddDescribeFragment from its inflated view and clears it
 * again on unbind. A second unbind finds target already null and throws.
 */
package com.alsavo.telemarket.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class AddDescribeFragment_ViewBinding implements Unbinder {
    private AddDescribeFragment target;

    public AddDescribeFragment_ViewBinding(AddDescribeFragment target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout or the view is not an EditText.
        target.et_add_contact_name = Utils.findRequiredViewAsType(source, R.id.et_add_contact_name, "field 'et_add_contact_name'", EditText.class);
    }

    @Override
    public void unbind() {
        AddDescribeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_add_contact_name = null;
    }
}

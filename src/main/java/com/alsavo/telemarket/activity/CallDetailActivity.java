/*
 * Shows one call record fetched from the server by call id, and lets the user play its recording,
 * edit its remark, dial the number again, and add, edit or delete the linked customer. initView
 * calls initData, which reads the intent extras and starts getCallDetailData. On success that call
 * fills callDetailBean, and updateView then loads customerBean through getCustomerDetail, so the
 * call, add, edit and delete actions assume those fields are already filled. The record, play,
 * close and seek handlers and onDestroy share the playback state: mediaPlayer, timer and
 * isSeekBarChanging. Dialing passes through a confirmation popup and then startCall. The stored
 * "callType" decides both the permission step and how the server reply is shown.
 */
package com.alsavo.telemarket.activity;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.CallDetailBean;
import com.alsavo.telemarket.bean.CustomerBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.PopWindowUtils;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.utils.Tools;
import com.alsavo.telemarket.view.InputDialogForFeedBack;
import com.wega.library.loadingDialog.LoadingDialog;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CallDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Requested before startCall only when the stored callType is "1", the mode in which the app
     * itself places the call through ACTION_CALL.
     */
    String mPermission = Manifest.permission.CALL_PHONE;

    @BindView(R.id.tv_call_detail_num)
    TextView tv_call_detail_num; //电话号码
    @BindView(R.id.tv_call_detail_address)
    TextView tv_call_detail_address; //通话地址
    @BindView(R.id.tv_call_detail_date)
    TextView tv_call_detail_date; //通话时间
    @BindView(R.id.tv_call_detail_result)
    TextView tv_call_detail_result; //通话结果
    @BindView(R.id.tv_title)
    TextView tv_title; //标题
    @BindView(R.id.ll_call_detail_customer)
    LinearLayout ll_call_detail_customer; //联系人信息区域
    @BindView(R.id.iv_call_detail_more)
    ImageView iv_call_detail_more; //客户详情中更多按钮
    @BindView(R.id.tv_call_detail_add)
    TextView tv_call_detail_add; //添加按钮
    @BindView(R.id.rl_call_detail_record)
    RelativeLayout rl_call_detail_record; //录音区域
    @BindView(R.id.tv_call_detail_record)
    TextView tv_call_detail_record; //录音
    @BindView(R.id.tv_call_detail_recording_name)
    TextView tv_call_detail_recording_name; //录音文件名
    @BindView(R.id.tv_call_detail_recording_size)
    TextView tv_call_detail_recording_size;//录音文件大小
    @BindView(R.id.ll_call_detail_music)
    LinearLayout ll_call_detail_music;//音频播放控件区域
    @BindView(R.id.iv_call_detail_play)
    ImageView iv_play; //音频播放按钮
    @BindView(R.id.iv_call_detail_call)
    ImageView iv_call_detail_call; // 拨打电话按钮
    @BindView(R.id.tv_call_detail_seekbar)
    SeekBar seekBar;//音频播放拖动条
    @BindView(R.id.tv_call_detail_music_len)
    TextView tv_music_len; //音频播放长度
    @BindView(R.id.tv_call_detail_music_cur)
    TextView tv_music_cur; //音频当前播放位置
    @BindView(R.id.tv_call_detail_music_close)
    ImageView tv_music_close; //音频关闭
    @BindView(R.id.et_call_detail_remark)
    TextView et_call_detail_remark; //备注输入框

    //进度更新定时器
    private Timer timer;
    //音频文件播放控制类
    private MediaPlayer mediaPlayer;

    /**
     * True while the user drags the seek bar, and also after close or destroy, so the one-second
     * timer task does not overwrite the progress. It is set back to false when dragging stops and
     * when the player is prepared.
     */
    private boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。
    private int currentPosition; //当前音频播放进度

    /**
     * Created in initData before getCallDetailData runs, because every request shows or cancels
     * it.
     */
    LoadingDialog loadingDialog;
    PopWindowUtils popWindowUtils;
    PopupWindow morePop;  //更多操作弹框
    View moreView;
    /**
     * Each popup is built once on first use and then reused. hintPop is shared by the delete and
     * call confirmations, so each show sets its text and click listeners again.
     */
    PopupWindow hintPop;  //提示弹框
    View hintView;
    PopupWindow callSuccessPop;
    View callSuccessView;
    PopupWindow callFailPop;
    View callFailView;

    /**
     * Stays null until getCallDetailData succeeds. customerBean is filled afterwards by
     * getCustomerDetail, which updateView chains after the detail loads.
     */
    CallDetailBean callDetailBean;
    CustomerBean customerBean;

    /**
     * "1" means the call's number belongs to a saved customer. It comes from the intent and is
     * switched to "1" by a contact_add event.
     */
    String custStatus="";

    /**
     * Held as a field so the countdown in startTime can rewrite the button label on each tick.
     */
    TextView tv_call_connect_sure;
    private CountDownTimer countDownTimer;

    /**
     * Set by clickCall and read later by the confirm listener and by requestPermission, which may
     * run after a permission prompt.
     */
    String mPhone="";
    /**
     * Last remark known to be saved on the server. showInputPop compares against it so that
     * unchanged text is not sent.
     */
    String remark="";
    String callId="";
    String custName="";
    String from="";
    /**
     * Derived from the record URL in updateView. Shown on its own or with a playing or paused
     * suffix.
     */
    String recordingName="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_detail;
    }

    @Override
    public void initView() {
        // Must run first so that from and custStatus are read before the visibility choices below.
        // The detail request it starts is asynchronous, so callDetailBean is still null when
        // initView returns.
        initData();
        // The intent must carry a "from" extra, because equals is called on it. The "contact"
        // entry hides the customer area together with the more and add buttons. Any other entry
        // picks them from custStatus, and updateView makes the same choice again after loading.
        if(from.equals("contact")){
            ll_call_detail_customer.setVisibility(View.GONE);
            tv_title.setText("通话详情");
            iv_call_detail_more.setVisibility(View.GONE);
            tv_call_detail_add.setVisibility(View.GONE);
        }else{
            //联系人详情中界面
            ll_call_detail_customer.setVisibility(View.VISIBLE);
            if("1".equals(custStatus)){//是联系人
                tv_title.setText(custName);
                iv_call_detail_more.setVisibility(View.VISIBLE);
                tv_call_detail_add.setVisibility(View.GONE);
            }else{ //不是联系人
                iv_call_detail_more.setVisibility(View.GONE);
                tv_call_detail_add.setVisibility(View.VISIBLE);
            }
        }

        //拖拽进度条相关代码
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 当拖动条的滑块位置发生改变时触发该方法
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //跟随拖动更新当前播放时间
                tv_music_cur.setText(calculateTime(progress/1000));
            }

            /**
             * 当拖动条开始拖动的时候调用该方法
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Blocks the timer's progress writes during the drag, so the thumb is not pulled
                // back to the playback position. onProgressChanged meanwhile shows the dragged
                // time: the progress is in milliseconds because the max was set from the duration,
                // so progress/1000 is passed to calculateTime.
                isSeekBarChanging = true;
            }

            /**
             * 当拖动条停止拖动的时候调用该方法
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("CallDetailActivity", "拖动进度条，当前进度：duration=" +seekBar.getProgress());
                // The flag is cleared before seekTo so that timer ticks resume from the new
                // position. Seek bar progress is in milliseconds, which is the unit seekTo takes.
                isSeekBarChanging = false;
                //设置音频播放器播放位置
                mediaPlayer.seekTo(seekBar.getProgress());
                //设置时间显示
                tv_music_cur.setText(calculateTime(mediaPlayer.getCurrentPosition()/1000));

            }
        });

    }

    @OnClick(R.id.iv_back)
    public void clickBack(){
        // The player, timer and countdown are released in onDestroy.
        finish();
    }

    @OnClick(R.id.iv_call_detail_call)
    public void clickCall(){
        // callDetailBean must already be loaded. The number is kept in mPhone because the confirm,
        // permission and startCall steps read it later.
        mPhone = callDetailBean.getCalled();
        showCallHintPop(mPhone);
    }

    @OnClick(R.id.tv_call_detail_add)
    public void clickAdd(){
        // Opens AddContactActivity in "add" mode with the call record. onEventBusCome reloads this
        // screen when a contact_add event arrives.
        Intent intent = new Intent(CallDetailActivity.this, AddContactActivity.class);
        intent.putExtra("addType","add");
        intent.putExtra("callDetailBean",callDetailBean);
        startActivity(intent);
    }

    @OnClick(R.id.iv_call_detail_more)
    public void clickMore() {
        showMorePop();
    }

    @OnClick(R.id.rl_call_detail_record)
    public void clickRecord(){
        // Ignores the tap while a player exists, so repeated taps never create a second player.
        // Playback starts by itself once the stream is prepared, through clickPlay.
        if (mediaPlayer!=null) return;
        initMediaPlayer();
        ll_call_detail_music.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_call_detail_play)
    public void clickPlay(){//默认初始化播放器为播放状态，需要点击暂停按钮才会暂停。
        // Toggles between playing and paused based on isPlaying. mediaPlayer is non-null here
        // because the play button sits inside the music area, which is shown only after
        // clickRecord.
        tv_call_detail_recording_name.setTextColor(getResources().getColor(R.color.text_bg_agree));
        if (!mediaPlayer.isPlaying()){
            tv_call_detail_recording_name.setText(recordingName+"(播放中)");
            iv_play.setBackground(getResources().getDrawable(R.mipmap.icon20_zt));
            mediaPlayer.start();// 开始播放
            int duration = mediaPlayer.getDuration();//总时长
            Log.i("CallDetailActivity", "开始播放录音，总时长为：duration=" +duration);
            //初始化进度条长度
            seekBar.setMax(duration);
            // Cancels the previous timer so that resuming after a pause does not leave two timers
            // pushing progress.
            if (timer != null) timer.cancel();
            timer = new Timer();
            //添加计划任务，每1000毫秒（1秒）执行一次，默认延迟---0秒执行（即程序启动立即执行）
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // on the main thread, where close and destroy release the player
                    runOnUiThread(() -> {
                        // Checked on the UI thread because close or destroy may release the player
                        // between scheduling and execution.
                        if (!isSeekBarChanging && mediaPlayer != null){
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    });
                }
            },0,1000);
        }else{
            // The timer keeps running while paused; it just keeps writing the same frozen
            // position.
            iv_play.setBackground(getResources().getDrawable(R.mipmap.icon20_bf));
            tv_call_detail_recording_name.setText(recordingName+"(已暂停)");
            mediaPlayer.pause();//暂停播放
        }
    }

    @OnClick(R.id.tv_call_detail_music_close)
    public void clickClose(){
        // Hides the player and resets the name label and colour. Setting the flag makes any tick
        // still queued do nothing. Releasing the player lets the next clickRecord build a fresh
        // one. Also called before leaving for the edit screen.
        ll_call_detail_music.setVisibility(View.GONE);
        tv_call_detail_recording_name.setText(recordingName);
        tv_call_detail_recording_name.setTextColor(getResources().getColor(R.color.text_color_9));
        isSeekBarChanging = true;
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            //重置进度条
            seekBar.setProgress(0);
        }
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    //时间转换
    public String calculateTime(int time) {
        // Turns whole seconds into "mm:ss", padding minutes and seconds below 10 with a zero. For
        // example, 75 gives minute 1 and second 15, so "01:15". 7 gives "00:07", and 605 gives
        // "10:05". Minutes above 99 simply print more digits.
        int minute;
        int second;
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            //分钟再0~9
            if (minute >= 0 && minute < 10) {
                //判断秒
                if (second >= 0 && second < 10) {
                    return "0" + minute + ":" + "0" + second ;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                //分钟大于10再判断秒
                if (second >= 0 && second < 10) {
                    return minute + ":" + "0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else if (time < 60) {
            second = time;
            if (second >= 0 && second < 10) {
                return "00:0"  + second ;
            } else {
                return "00:" + second ;
            }
        }
        return null;
    }

    private void initMediaPlayer() {
        try {
            // Streams the recording from the server, addressed by this call's id and the stored
            // userId. prepareAsync returns at once, and the prepared listener finishes the setup.
            mediaPlayer = new MediaPlayer();
            String url = "https://api-server.example:9081//call/getCallRecordOnline?callId=" + callDetailBean.getCallId() +"&userId="+ MyApplication.spUtils.getString("userId");
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频流类型(媒体音乐)
            mediaPlayer.setDataSource(url);//设置数据源(路径)
            mediaPlayer.prepareAsync();
            // Looping makes playback restart from the beginning when the recording ends, rather
            // than stopping.
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //准备完毕监听
                    Log.i("CallDetailActivity","音频准备完成，总时长为：duration="+ mp.getDuration() +"，分钟："+ Tools.format(mp.getDuration()/1000));
                    // Clearing the flag lets timer updates through. The max and length label come
                    // from the real duration in milliseconds, shown in seconds through
                    // Tools.format.
                    isSeekBarChanging = false;
                    seekBar.setMax(mp.getDuration());
                    tv_music_len.setText(Tools.format(mp.getDuration()/1000));
                    tv_music_cur.setText("00:00");
                    // The player is not playing yet, so clickPlay takes its start branch: it
                    // begins playback and schedules the progress timer.
                    clickPlay();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //通话备注输入弹框
    @OnClick(R.id.et_call_detail_remark)
    public void clickRemark() {
        // Opens the input dialog prefilled with the remark currently shown, with multi-line input
        // and 300 passed as its lines argument.
        showInputPop(et_call_detail_remark, "通话备注", InputType.TYPE_TEXT_FLAG_MULTI_LINE, 300);
    }

    private void showInputPop(TextView textView, String title, int inputType, int lines) {
        InputDialogForFeedBack dialog = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
            @Override
            public void sendStr(String str) {
                // Sends only text that differs from the last saved remark. remark itself changes
                // only after modifyRemark gets a "200" reply, so a failed save is retried on the
                // next identical submit.
                if(!remark.equals(str)){
                    modifyRemark(str);
                }

                Log.i("SettingActivity",str);

            }
        }, title, textView.getText().toString(), inputType, lines);
        dialog.showNow(getSupportFragmentManager(), "input");
    }

    //更多框
    private void showMorePop() {
        // Listeners are reattached on every show, replacing those of the previous show on the
        // reused view.
        if (morePop == null) {
            moreView = View.inflate(this, R.layout.pop_call_detail_more, null);
            morePop = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popWindowUtils.showPopupWindowbBottom(morePop);

        LinearLayout ll_pop_more_edit = moreView.findViewById(R.id.ll_pop_more_edit);
        LinearLayout ll_pop_more_delete = moreView.findViewById(R.id.ll_pop_more_delete);
        Button btn_pop_more_cancel = moreView.findViewById(R.id.btn_pop_more_cancel);
        btn_pop_more_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(morePop);
            }
        });

        //修改
        ll_pop_more_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(morePop);
                // Stops and releases the recording before leaving for the edit screen.
                // customerBean passed below is whatever getCustomerDetail last loaded.
                clickClose();
                Intent intent = new Intent(CallDetailActivity.this, AddContactActivity.class);
                intent.putExtra("addType","edit");
                intent.putExtra("customerBean",customerBean);
                startActivity(intent);
            }
        });

        //删除
        ll_pop_more_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(morePop);
                showDeletePop();
            }
        });
    }

    private void showDeletePop() {
        // Because hintPop is shared with the call confirmation, the button text, message and both
        // listeners are set again here, replacing the call versions.
        if (hintPop == null) {
            hintView = View.inflate(this, R.layout.pop_setting_hint, null);
            hintPop = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        TextView tv_hint_content = hintView.findViewById(R.id.tv_hint_content);
        TextView tv_hint_sure = hintView.findViewById(R.id.tv_hint_sure);
        TextView tv_hint_cancel = hintView.findViewById(R.id.tv_hint_cancel);
        tv_hint_sure.setText("删除");
        tv_hint_content.setText("确定删除该联系人？");
        popWindowUtils.showPopupWindowbBottom(hintPop);
        tv_hint_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
               // The popup is dismissed before the request, and the loading dialog covers the
               // wait.
               deleteData();
            }
        });

        tv_hint_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
            }
        });
    }

    //拨打电话时的弹框
    private void showCallHintPop(String phone) {
        // phone is used only for the message. The confirm path dials mPhone, which clickCall set
        // to the same number.
        if (hintPop == null) {
            hintView = View.inflate(this, R.layout.pop_setting_hint, null);
            hintPop = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        TextView tv_hint_content = hintView.findViewById(R.id.tv_hint_content);
        TextView tv_hint_sure = hintView.findViewById(R.id.tv_hint_sure);
        TextView tv_hint_cancel = hintView.findViewById(R.id.tv_hint_cancel);
        tv_hint_sure.setText("确认拨打");
        tv_hint_content.setText("确认拨打"+phone+"？");
        popWindowUtils.showPopupWindowbBottom(hintPop);
        tv_hint_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
                // callType "1" needs CALL_PHONE first, and requestPermission continues to
                // startCall once it is granted. Any other callType goes straight to the server
                // request.
                if(MyApplication.spUtils.getString("callType").equals("1")){
                    requestPermission();
                }else{
                    startCall(mPhone);
                }
            }
        });

        tv_hint_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
            }
        });
    }

    //拨打电话中状态提示
    private void showCallSuccessPop(String phone, String address) {
        // Shown after the server accepts a call in a callType other than "1". The sure button
        // auto-dismisses the popup after a 20-second countdown.
        if (callSuccessPop == null) {
            callSuccessView = View.inflate(this, R.layout.pop_call_connect, null);
            callSuccessPop = new PopupWindow(callSuccessView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        tv_call_connect_sure = callSuccessView.findViewById(R.id.tv_call_connect_sure);
        TextView tv_call_connect_phone = callSuccessView.findViewById(R.id.tv_call_connect_phone);
        TextView tv_call_connect_address = callSuccessView.findViewById(R.id.tv_call_connect_address);

        // Must run after tv_call_connect_sure is assigned above, since the countdown writes into
        // that view.
        startTime();
        popWindowUtils.showPopupWindowbBottom(callSuccessPop);
        tv_call_connect_phone.setText(phone);
        tv_call_connect_address.setText(address);
        tv_call_connect_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(callSuccessPop);
            }
        });
    }

    //拨打电话中状态失败提示
    private void showCallFailPop(String result) {
        // Used only when callType is "2", for a non-"200" reply or a network error from startCall.
        if (callFailPop == null) {
            callFailView = View.inflate(this, R.layout.pop_call_nconnect, null);
            callFailPop = new PopupWindow(callFailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popWindowUtils.showPopupWindowbBottom(callFailPop);
        TextView tv_call_nconnect_result = callFailView.findViewById(R.id.tv_call_nconnect_result);
        TextView tv_call_nconnect_sure = callFailView.findViewById(R.id.tv_call_nconnect_sure);
        tv_call_nconnect_result.setText(result);

        tv_call_nconnect_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(callFailPop);
            }
        });
    }

    //确定按钮倒计时时间
    private void startTime() {
        tv_call_connect_sure.setTextColor(getResources().getColor(R.color.white));
        // Cancels any running countdown so that reopening the popup restarts the count at 20
        // seconds rather than keeping two timers.
        if (countDownTimer != null) countDownTimer.cancel();
        // Runs 20000 ms with a tick every 1000 ms. Integer division truncates, so 14500 ms left
        // shows "确定(14s)". When it finishes, the popup is dismissed and the plain label is
        // restored.
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_call_connect_sure != null) {
                    tv_call_connect_sure.setText("确定" + "(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                popWindowUtils.dissPopupWindow(callSuccessPop);
                if (tv_call_connect_sure != null) {
                    tv_call_connect_sure.setText("确定");
                    tv_call_connect_sure.setTextColor(getResources().getColor(R.color.white));
                    tv_call_connect_sure.setEnabled(true);
                }
            }
        }.start();
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        popWindowUtils = new PopWindowUtils(this);

        // All four extras are read before the request; initView and updateView rely on from and
        // custStatus.
        callId=getIntent().getStringExtra("callId");
        custName=getIntent().getStringExtra("custName");
        from=getIntent().getStringExtra("from");
        custStatus=getIntent().getStringExtra("custStatus");
        getCallDetailData();

    }

    private void startCall(String phone){
        loadingDialog.loading();
        // Sends the stored credentials as headers, with the callee number and an empty custId. The
        // reply code "200" means accepted. Any exception while parsing or handling the reply ends
        // in the same parse-failure toast.
        OkGo.<String>post("https://api-server.example:9081//call/startCall").tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("userId", MyApplication.spUtils.getString("userId"))
                .params("callee", phone)
                .params("custId", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            ResultBean resultBean = JSON.parseObject(response.body(), ResultBean.class);
                            Log.i("CallFragment","resultBean="+resultBean.getData());
                            if ("200".equals(resultBean.getCode())) {
                                // With callType "1", the reply's data is the number this phone
                                // dials through callPhone. Otherwise the server places the call,
                                // and only the connecting popup is shown.
                                if(MyApplication.spUtils.getString("callType").equals("1")){
                                    callPhone(resultBean.getData());
                                }else{
                                    showCallSuccessPop(phone,"");
                                }
                            } else {
                                if(MyApplication.spUtils.getString("callType").equals("2")){
                                    showCallFailPop(resultBean.getMessage());
                                }else{
                                    ToastUtils.showToast(CallDetailActivity.this, resultBean.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(CallDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        if(MyApplication.spUtils.getString("callType").equals("2")){
                            showCallFailPop("服务器响应超时，请稍后再试");
                        }else{
                            ToastUtils.showToast(CallDetailActivity.this, "网络异常");
                        }
                    }
                });
    }

    private void getCallDetailData(){
        Log.i("CallDetailActivity","callId="+callId+",userId"+MyApplication.spUtils.getString("userId"));
        loadingDialog.loading();
        // Runs when the screen opens and again after a contact_add event. The same request both
        // refreshes the view and reloads the customer.
        OkGo.<String>get("https://api-server.example:9081//call/getCallDetail").tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("callId", callId)
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            Log.i("CallDetailActivity","data="+data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                // The body is parsed twice: first the ResultBean envelope, then
                                // its data string as a CallDetailBean.
                                callDetailBean = JSON.parseObject(resultBean.getData(), CallDetailBean.class);
                                updateView(callDetailBean);

                            } else {
                                ToastUtils.showToast(CallDetailActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(CallDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(CallDetailActivity.this,"网络异常");
                    }
                });
    }

    private void updateView(CallDetailBean callDetailBean) {
        // The parameter and the field are the same object here, because getCallDetailData assigns
        // the field before calling.
        tv_call_detail_num.setText(callDetailBean.getCalled());
        tv_call_detail_address.setText(callDetailBean.getCalleeSection());
        // startTime is a millisecond epoch string. Long.decode also accepts "0x" hex and treats a
        // leading "0" as octal.
        tv_call_detail_date.setText(Tools.formatDate(new Date(Long.decode(callDetailBean.getStartTime()))));
        // callResult "0" is shown as not connected. Any other value shows the talk time from secs
        // through Tools.sToM.
        if (callDetailBean.getCallResult().equals("0")) {
            tv_call_detail_result.setText("未接通");
        } else {
            tv_call_detail_result.setText(Tools.sToM(Integer.parseInt(this.callDetailBean.getSecs())));
        }

        // Repeats the title and button choice from initView, because custStatus may have become
        // "1" since then through onEventBusCome.
        if(!from.equals("contact")){
            //联系人详情中界面
            if("1".equals(custStatus)){//是联系人
                tv_title.setText(custName);
                iv_call_detail_more.setVisibility(View.VISIBLE);
                tv_call_detail_add.setVisibility(View.GONE);
            }else{ //不是联系人
                iv_call_detail_more.setVisibility(View.GONE);
                tv_call_detail_add.setVisibility(View.VISIBLE);
            }
        }

        //判断是否有录音
        if (callDetailBean.getRecordUrl()!=null){
            tv_call_detail_record.setVisibility(View.VISIBLE);
            rl_call_detail_record.setVisibility(View.VISIBLE);
            // Takes the text between the first "/" and the last ".". For example,
            // "rec/abc/123.mp3" gives indexOf 3 and lastIndexOf 11, so substring(4, 11) is
            // "abc/123". recordSize must parse as an int.
            recordingName = callDetailBean.getRecordUrl().substring(callDetailBean.getRecordUrl().indexOf("/") + 1, callDetailBean.getRecordUrl().lastIndexOf("."));
            tv_call_detail_recording_name.setText(recordingName);
            tv_call_detail_recording_size.setText(Tools.kbToMb(Integer.parseInt(callDetailBean.getRecordSize())));
        }else{
            tv_call_detail_record.setVisibility(View.GONE);
            rl_call_detail_record.setVisibility(View.GONE);
        }
        // Also records the saved remark, so that showInputPop skips unchanged submissions.
        if(callDetailBean.getRemark()!=null){
            et_call_detail_remark.setText(callDetailBean.getRemark());
            remark = callDetailBean.getRemark();
        }

        //获取客户详情
        getCustomerDetail(callDetailBean.getCustId());
    }

    private void deleteData() {
        loadingDialog.loading();
        // Deletes the single customer linked to this call. On "200" it closes this screen and
        // posts contact_refresh for other screens listening on EventBus.
        OkGo.<String>post("https://api-server.example:9081//customer/deleteCustomers").tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("custIds", callDetailBean.getCustId())
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            Log.i("ContactDetailActivity","data="+data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                CallDetailActivity.this.finish();
                                EventBus.getDefault().post(new BusEvent<>(Contans.eventCode.contact_refresh,""));
                            } else {
                                ToastUtils.showToast(CallDetailActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(CallDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(CallDetailActivity.this,"网络异常");
                    }
                });
    }

    /**
     * Runs on the main thread. Only contact_add is handled: it marks the call as belonging to a
     * customer and reloads it, so updateView shows the more button and the customer's title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent busEvent) {
        if (busEvent != null) {
            if (busEvent.getCode() == Contans.eventCode.contact_add) {//添加成功
                custStatus = "1";
                getCallDetailData();
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // onEventBusCome only receives events while the activity is registered with EventBus, and
        // returning true asks for that registration.
        return true;
    }

    //获取客户详情数据
    private void getCustomerDetail(String custId) {
        // No loading dialog is shown here. On a network error nothing is shown, and customerBean
        // keeps its previous value.
        OkGo.<String>get("https://api-server.example:9081//customer/getCustomerDetail").tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("custId",custId)
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String data = response.body();
                            Log.i("AddContactActivity", "data=" + data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                customerBean = JSON.parseObject(resultBean.getData(), CustomerBean.class);
                            } else {
                                ToastUtils.showToast(CallDetailActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(CallDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    //修改备注
    private void modifyRemark(String modifyRemark) {
        // Saves the remark for this call. Only on "200" does it update remark and the text view,
        // then post call_remark_update so other screens can refresh.
        OkGo.<String>post("https://api-server.example:9081//call/modifyCallRemark").tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("callId", callDetailBean.getCallId())
                .params("userId", MyApplication.spUtils.getString("userId"))
                .params("remark",modifyRemark)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String data = response.body();
                            Log.i("ContactDetailActivity", "data=" + data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                ToastUtils.showToast(CallDetailActivity.this, "备注修改成功");
                                remark = modifyRemark;
                                et_call_detail_remark.setText(modifyRemark);
                                EventBus.getDefault().post(new BusEvent<>(Contans.eventCode.call_remark_update, ""));
                            } else {
                                ToastUtils.showToast(CallDetailActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(CallDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(CallDetailActivity.this, "网络异常");
                    }
                });
    }

    //销毁资源
    @Override
    protected void onDestroy() {
        // Sets the flag before releasing, so a progress tick already queued on the UI thread does
        // nothing. Then the player, the timer and any running countdown are stopped.
        super.onDestroy();
        isSeekBarChanging = true;
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * ACTION_CALL dials directly without the dialer's confirmation, which is why CALL_PHONE is
     * requested first. The activity is started with request code 6.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivityForResult(intent,6);
    }

    @AfterPermissionGranted(5)
    private void requestPermission() {
        if (EasyPermissions.hasPermissions(this, mPermission)) {
            startCall(mPhone);
        } else {
            EasyPermissions.requestPermissions(this, "电话权限：用于拨打小号，保护用户隐私", 5, mPermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted rerun and the
        // callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("CallDetailActivity","grantResults="+grantResults.length);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Logging only here; the call itself continues through the @AfterPermissionGranted rerun
        // of requestPermission.
        Log.i("CallDetailActivity", "电话权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, only a log entry is written. No call is placed and the user sees no message.
        Log.i("CallDetailActivity", "电话权限获取失败");
    }
}

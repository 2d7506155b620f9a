/*
 * Shows a centered dialog with a hint text and cancel and confirm buttons, asking the user to set
 * up a print device by default. Each constructor first builds the base dialog and stores any given
 * hint text, then calls initView. initView reads hintText, so the text must be stored before that
 * call. Confirm opens PrintSettingActivity from the host Activity or Fragment and then cancels the
 * dialog. The getters expose the views so callers can restyle them or replace their listeners.
 */
package com.rallemex.qiaocui.util.RxTool;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.ui.my.PrintSettingActivity;

public class RxDialogPrintErr extends RxDialog{
    private TextView hint;
    private TextView cancel;
    private TextView commit;
    /**
     * Default hint text; constructors that take a hintText argument overwrite it before initView
     * copies it into the view.
     */
    private String hintText="请设置打印设备";

    public RxDialogPrintErr(Activity context){
        super(context);
        initView(context);
    }
    public RxDialogPrintErr(Activity context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public RxDialogPrintErr(Activity context, float scale, int gravity){
        super(context,  scale, gravity);
        initView(context);
    }

    public RxDialogPrintErr(Activity context, float scale, int gravity,String hintText){
        super(context,  scale, gravity);
        // The assignment has to come before initView, or the hint view would show the default text
        // instead.
        this.hintText=hintText;
        initView(context);
    }

    public RxDialogPrintErr(Activity context, String hintText) {
        super(context);
        this.hintText=hintText;
        initView(context);
    }

    public RxDialogPrintErr(Activity context, int themeResId, String hintText) {
        super(context, themeResId);
        this.hintText=hintText;
        initView(context);
    }

    public RxDialogPrintErr(Fragment context) {
        // The fragment is kept for the confirm handler, which asks it for a context again at click
        // time rather than reusing this one.
        super(context.getContext());
        initView(context);
    }

    public RxDialogPrintErr(Fragment context, int themeResId) {
        super(context.getContext(), themeResId);
        initView(context);
    }

    public RxDialogPrintErr(Fragment context, float scale, int gravity){
        super(context.getContext(),  scale, gravity);
        initView(context);
    }

    public RxDialogPrintErr(Fragment context, float scale, int gravity,String hintText){
        super(context.getContext(),  scale, gravity);
        this.hintText=hintText;
        initView(context);
    }

    public RxDialogPrintErr(Fragment context, String hintText) {
        super(context.getContext());
        this.hintText=hintText;
        initView(context);
    }

    public RxDialogPrintErr(Fragment context, int themeResId, String hintText) {
        super(context.getContext(), themeResId);
        this.hintText=hintText;
        initView(context);
    }
    /**
     * initView runs in every constructor, so these getters return populated views as soon as
     * construction ends.
     */
    public TextView getHint() {
        return hint;
    }

    public TextView getCommit() {
        return commit;
    }

    public TextView getCancel() {
        return cancel;
    }

    private void initView(final Activity activity){
        // One layout is shared by both initView variants; the hint, cancel and commit ids must
        // exist in it, or the casts and setText calls will fail.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.dialog_print_err,null);
        hint=(TextView)view.findViewById(R.id.hint);
        hint.setText(hintText);
        cancel=(TextView)view.findViewById(R.id.cancel);
        commit=(TextView)view.findViewById(R.id.commit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the settings screen before cancel(), so the dialog closes once
                // navigation has started.
                PrintSettingActivity.start(activity);
                cancel();
            }
        });
        setContentView(view);
        // mLayoutParams belongs to RxDialog; this sets center gravity only after the content view
        // has been attached.
        mLayoutParams.gravity = Gravity.CENTER;

    }
    /**
     * Mirrors the Activity variant; the only difference is that confirm launches the settings
     * screen with the fragment's context.
     */
    private void initView(final Fragment fragment){
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.dialog_print_err,null);
        hint=(TextView)view.findViewById(R.id.hint);
        hint.setText(hintText);
        cancel=(TextView)view.findViewById(R.id.cancel);
        commit=(TextView)view.findViewById(R.id.commit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintSettingActivity.start(fragment.getContext());
                cancel();
            }
        });
        setContentView(view);
        mLayoutParams.gravity = Gravity.CENTER;

    }
}

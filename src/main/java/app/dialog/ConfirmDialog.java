/*
 * Confirmation dialog with cancel, confirm and close controls and an optional name line. The
 * caller sets up the outcomes with setConfirmListener and may call showName; both return the
 * dialog so calls can be chained. Both read view fields that stay null until initViews has bound
 * them.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.leestudio.penguin.R;

import app.utils.AppUtils;

public class ConfirmDialog extends BaseDialog {
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public TextView cancelButton,confirmButton,nameText,contentText;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    /*************************************** 自定义部分 ******************************************/

    public ConfirmDialog setConfirmListener(final ConfirmListener confirmListener){
        cancelButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onCancel();
            dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        return this;
    }

    /**
     * Only this method makes the name view visible, so without the call it keeps whatever
     * visibility the layout gives it.
     */
    public ConfirmDialog showName(@StringRes int name){
        nameText.setVisibility(View.VISIBLE);
        nameText.setText(name);
        return this;
    }

    /*************************************** 复写部分 ******************************************/

    @Override
    public int getLayoutId() {
        return R.layout.dialog_baseconform;
    }

    @Override
    public void initViews(View view) {
        cancelButton = view.findViewById(R.id.tvCancel);
        confirmButton = view.findViewById(R.id.tvConform);
        nameText = view.findViewById(R.id.tvConformName);
        contentText = view.findViewById(R.id.tvConformContent);
        // The close icon dismisses without calling onConfirm or onCancel, so a listener hears
        // nothing on this path.
        view.findViewById(R.id.closeConform).setOnClickListener(v -> dismiss());
    }


    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogIn;
            window.setBackgroundDrawableResource(R.drawable.dialg_bg);
            window.setLayout(AppUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

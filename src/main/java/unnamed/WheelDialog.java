package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_panel.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet dialog with a seven-row wheel and up, down and done buttons. Subclasses supply the
 * items and receive the chosen index.
 */
public abstract class WheelDialog extends Dialog implements View.OnClickListener {

    private Context context;
    LayoutInflater inflater;
    WheelView wheelView;
    private TextView doneView;
    private View arrowDownView, arrowUpView;
    private List<WheelData> wheelData;

    /**
     * Never changed, so the wheel always opens on the first item unless setSelection is called.
     */
    private int selectedIndex = 0;

    public WheelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // initView calls createWheelData from this constructor, before a subclass's own fields are
        // assigned. So createWheelData must not rely on them.
        initView();

    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.share_animation);
        // Inflated with no parent and then set as the window content, which fills the width and
        // wraps the height.
        View rootView = inflater.inflate(R.layout.conga_dialog_wheel, null);
        arrowDownView = rootView.findViewById(R.id.view_arrow_down);
        arrowUpView = rootView.findViewById(R.id.view_arrow_up);
        doneView = rootView.findViewById(R.id.tv_done);
        WheelAdapter wheelAdapter = new WheelAdapter(context);
        wheelView = rootView.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(wheelAdapter);
        // Seven rows are visible at once. With setLoop(false), the list stops at its ends instead
        // of wrapping.
        wheelView.setWheelSize(7);
        wheelData = createWheelData();
        wheelView.setWheelData(wheelData);
        wheelView.setSkin(WheelView.Style.Holo);
        wheelView.setLoop(false);
        wheelView.setWheelClickable(true);
        WheelView.Config style = new WheelView.Config();
        style.borderWidth = DensityUtils.dpToPx(context, 1.0F);
        style.borderColor = Color.BLACK;
        wheelView.setStyle(style);
        wheelView.setSelection(selectedIndex);

        arrowUpView.setOnClickListener(this);
        arrowDownView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        win.setContentView(rootView);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.view_arrow_up) {
            // Moves one item up and stops at 0, e.g. position 0 stays 0.
            int current = wheelView.getCurrentPosition() - 1 < 0 ? 0 : wheelView.getCurrentPosition() - 1;
            wheelView.setSelection(current);
        } else if (viewId == R.id.view_arrow_down) {
            // Moves one item down, with the target capped at getWheelCount().
            int current = wheelView.getCurrentPosition() + 1 > wheelView.getWheelCount() ? wheelView.getWheelCount() : wheelView.getCurrentPosition() + 1;
            wheelView.setSelection(current);
        } else if (viewId == R.id.tv_done) {
            // The dialog does not dismiss itself; onChooseDone receives it so the subclass can
            // close it.
            this.onChooseDone(this, wheelView.getCurrentPosition());
        }
    }

    public void setSelection(int pos) {
        wheelView.setSelection(pos);
    }

    public abstract ArrayList<WheelData> createWheelData();

    public abstract void onChooseDone(WheelDialog dialog, int currentPosition);
}

/*
 * Holds an on/off choice as an int and returns it under "extra_on_off" when the fragment finishes.
 * The adapter binding does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import java.util.ArrayList;

public class OnOffResultPresenter extends ActivityResultPresenter {

    private final CongaBaseFragment fragment;
    /**
     * Stays 0 until setValue is called.
     */
    private int onOff;
    private ArrayList<String> items = new ArrayList<>();

    public OnOffResultPresenter(CongaBaseFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_on_off", onOff);
        fragment.setResultData(Activity.RESULT_OK, intent.getExtras());
        fragment.popFragment();
    }

    @Override
    public void setValue(String value) {
        // Text that is not an integer throws NumberFormatException, and the value is left
        // unchanged.
        onOff = Integer.parseInt(value);
    }

    @Override
    public void bindAdapter(WeekdayAdapter adapter) {
    }

}

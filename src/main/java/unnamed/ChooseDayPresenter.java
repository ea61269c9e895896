/*
 * Presents a fixed list of the seven weekday names for picking one day. bindAdapter gives the
 * adapter the list and the current choice, setValue records a new choice, and finishWithResult
 * returns it to the previous fragment and pops this one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;

public class ChooseDayPresenter extends ActivityResultPresenter {

    /**
     * Order is Monday through Sunday, and the adapter shows this order.
     */
    private static final int DAY_RES_IDS[] = {
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
            R.string.sunday};
    private CongaBaseFragment fragment;
    private ArrayList<Integer> dayIds;
    private String chosenDay;

    public ChooseDayPresenter(CongaBaseFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        initDayIds();
    }

    private void initDayIds() {
        dayIds = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dayIds.add(DAY_RES_IDS[i]);
        }
    }

    @Override
    public void setValue(String day) {
        // Stored as given; nothing checks that it is one of the listed days.
        chosenDay = day;
    }

    @Override
    public void finishWithResult() {
        L.d("ChooseDayPresenter", "option");
        Intent intent = new Intent();
        // If setValue was never called, the extra "extra_choose_day" carries null.
        intent.putExtra("extra_choose_day", chosenDay);
        fragment.setResultData(Activity.RESULT_OK, intent.getExtras());
        fragment.popFragment();
    }

    @Override
    public void bindAdapter(WeekdayAdapter adapter) {
        adapter.setData(dayIds, chosenDay);
        adapter.notifyDataSetChanged();
    }
}

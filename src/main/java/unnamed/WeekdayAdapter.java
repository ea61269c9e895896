/*
 * Shows a list of weekdays, one row per entry of weekdayList, with a check mark on each day marked
 * '1' in a string of flags.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class WeekdayAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<Integer> weekdayList = new ArrayList();
    private String selectedDays;

    @Override
    public Object getItem(int i) {
        return getWeekdayValue(i);
    }

    /**
     * Replaces both inputs without notifying, so the list must be refreshed afterwards. Until this
     * is called the list is empty.
     */
    public void setData(ArrayList<Integer> list, String selectedDays) {
        this.weekdayList = list;
        this.selectedDays = selectedDays;
    }

    public WeekdayAdapter(Activity activity, String selectedDays) {
        inflater = LayoutInflater.from(activity);
        this.selectedDays = selectedDays;
    }

    @Override
    public int getCount() {
        return weekdayList.size();
    }

    public Integer getWeekdayValue(int position) {
        return weekdayList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused. The row's tag holds
        // its check icon.
        View view = inflater.inflate(R.layout.conga_list_choose_clock_day, parent, false);
        TextView tvWeekday = view.findViewById(R.id.tv_weekday);
        // Each entry goes to setText(int), so it is read as a string resource id.
        tvWeekday.setText(weekdayList.get(position));
        ImageView checkView = view.findViewById(R.id.iv_choose);
        view.setTag(checkView);
        // Row n reads flag n + 1, and row 6 wraps to flag 0. For example, with flags "1000001"
        // rows 5 and 6 are checked. The string must be long enough for every row.
        int index = position + 1;
        if (index == 7) index = 0;

        checkView.setVisibility(selectedDays.charAt(index) == '1' ? View.VISIBLE : View.GONE);

        // The last row hides its divider.
        if (position == getCount() - 1) {
            View line = view.findViewById(R.id.line_long);
            line.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}

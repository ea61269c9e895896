// Replacement for the vendor UI kit's list click listener: the row's view and adapter position.
package com.tuya.smart.uispecs.component.recyclerView;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

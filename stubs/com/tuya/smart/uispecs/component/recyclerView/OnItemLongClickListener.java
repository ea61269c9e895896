// Replacement for the vendor UI kit's list long-click listener; the app sets none.
package com.tuya.smart.uispecs.component.recyclerView;

public interface OnItemLongClickListener {
}

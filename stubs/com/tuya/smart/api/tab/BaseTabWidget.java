// Replacement for the vendor's tab base class.
package com.tuya.smart.api.tab;

public abstract class BaseTabWidget implements ITabGetter {
}

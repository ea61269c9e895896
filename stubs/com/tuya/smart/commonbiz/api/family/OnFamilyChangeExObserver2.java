// Replacement for the vendor's second family-change observer name: the same observer.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {
}

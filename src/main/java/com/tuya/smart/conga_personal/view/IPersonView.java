package com.tuya.smart.conga_personal.view;

/**
 * Person screen view; results and progress are pushed to it as callbacks.
 */
public interface IPersonView {

    void showMessage(String message);

    void openSettings();

    void onLogout();

    void onSave();

    void onSelectAvatar();
}

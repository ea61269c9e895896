/*
 * Marker model type for personal info; adds nothing beyond IModel.
 */
package com.tuya.smart.conga_personal.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface IPersonalInfoModel extends IModel {


}

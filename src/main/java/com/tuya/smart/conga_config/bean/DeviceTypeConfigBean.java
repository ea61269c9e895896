/*
 * Stores 24 independent String values, each behind a plain getter and setter with no validation,
 * conversion or links between them. The fields form parallel sets by prefix (ap, ez and qc), plus
 * two unprefixed fields, helpUrl and tipIconUrl. There is only the implicit no-argument
 * constructor, so every field starts null and stays null until its setter runs.
 */
package com.tuya.smart.conga_config.bean;

public class DeviceTypeConfigBean {

    /**
     * The ap and ez sets each have seven fields with matching suffixes, so code that switches
     * between them must read the same suffix from the chosen prefix.
     */
    private String apHelpBtText;
    private String ezHelpBtText;
    private String apHelpUrl;
    private String ezHelpUrl;
    private String apTipIconUrl;
    private String ezTipIconUrl;
    private String apNextText;
    private String apTip;
    private String ezMemoText;
    private String apMemoText;
    private String ezTip;
    /**
     * Unprefixed, unlike the help URLs of the ap, ez and qc sets. No getter chooses between them,
     * so callers decide which one to read.
     */
    private String helpUrl;
    private String tipIconUrl;
    private String ezNextText;
    private String ezAddBtText;
    private String apAddBtText;

    /**
     * The qc set mirrors the seven ap and ez suffixes and adds qcTip2IconUrl as a second icon URL.
     */
    private String qcTipIconUrl;
    private String qcTip2IconUrl;
    private String qcHelpUrl;
    private String qcNextText;
    private String qcMemoText;
    private String qcTip;
    private String qcAddBtText;
    private String qcHelpBtText;


    /**
     * Getters return the stored reference unchanged, or null if the setter was never called.
     */
    public String getApHelpBtText() {
        return apHelpBtText;
    }

    /**
     * Setters overwrite any earlier value and accept null, which the getter then returns.
     */
    public void setApHelpBtText(String apHelpBtText) {
        this.apHelpBtText = apHelpBtText;
    }

    public String getEzHelpBtText() {
        return ezHelpBtText;
    }

    public void setEzHelpBtText(String ezHelpBtText) {
        this.ezHelpBtText = ezHelpBtText;
    }

    public String getApHelpUrl() {
        return apHelpUrl;
    }

    public void setApHelpUrl(String apHelpUrl) {
        this.apHelpUrl = apHelpUrl;
    }

    public String getEzHelpUrl() {
        return ezHelpUrl;
    }

    public void setEzHelpUrl(String ezHelpUrl) {
        this.ezHelpUrl = ezHelpUrl;
    }

    public String getApTipIconUrl() {
        return apTipIconUrl;
    }

    public void setApTipIconUrl(String apTipIconUrl) {
        this.apTipIconUrl = apTipIconUrl;
    }

    public String getEzTipIconUrl() {
        return ezTipIconUrl;
    }

    public void setEzTipIconUrl(String ezTipIconUrl) {
        this.ezTipIconUrl = ezTipIconUrl;
    }

    public String getApNextText() {
        return apNextText;
    }

    public void setApNextText(String apNextText) {
        this.apNextText = apNextText;
    }

    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    public String getEzMemoText() {
        return ezMemoText;
    }

    public void setEzMemoText(String ezMemoText) {
        this.ezMemoText = ezMemoText;
    }

    public String getApMemoText() {
        return apMemoText;
    }

    public void setApMemoText(String apMemoText) {
        this.apMemoText = apMemoText;
    }

    public String getEzTip() {
        return ezTip;
    }

    public void setEzTip(String ezTip) {
        this.ezTip = ezTip;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getTipIconUrl() {
        return tipIconUrl;
    }

    public void setTipIconUrl(String tipIconUrl) {
        this.tipIconUrl = tipIconUrl;
    }

    public String getEzNextText() {
        return ezNextText;
    }

    public void setEzNextText(String ezNextText) {
        this.ezNextText = ezNextText;
    }

    public String getEzAddBtText() {
        return ezAddBtText;
    }

    public void setEzAddBtText(String ezAddBtText) {
        this.ezAddBtText = ezAddBtText;
    }

    public String getApAddBtText() {
        return apAddBtText;
    }

    public void setApAddBtText(String apAddBtText) {
        this.apAddBtText = apAddBtText;
    }

    public String getQcHelpUrl() {
        return qcHelpUrl;
    }

    public void setQcHelpUrl(String qcHelpUrl) {
        this.qcHelpUrl = qcHelpUrl;
    }

    public String getQcTipIconUrl() {
        return qcTipIconUrl;
    }

    public void setQcTipIconUrl(String qcTipIconUrl) {
        this.qcTipIconUrl = qcTipIconUrl;
    }

    /**
     * Only the qc set has a second icon URL accessor pair.
     */
    public String getQcTip2IconUrl() {
        return qcTip2IconUrl;
    }

    public void setQcTip2IconUrl(String qcTip2IconUrl) {
        this.qcTip2IconUrl = qcTip2IconUrl;
    }

    public String getQcNextText() {
        return qcNextText;
    }

    public void setQcNextText(String qcNextText) {
        this.qcNextText = qcNextText;
    }

    public String getQcMemoText() {
        return qcMemoText;
    }

    public void setQcMemoText(String qcMemoText) {
        this.qcMemoText = qcMemoText;
    }

    public String getQcAddBtText() {
        return qcAddBtText;
    }

    public void setQcAddBtText(String qcAddBtText) {
        this.qcAddBtText = qcAddBtText;
    }

    public String getQcHelpBtText() {
        return qcHelpBtText;
    }

    public void setQcHelpBtText(String qcHelpBtText) {
        this.qcHelpBtText = qcHelpBtText;
    }

    public String getQcTip() {
        return qcTip;
    }

    /**
     * Last accessor pair. The class defines no equals, hashCode or toString, so two instances with
     * equal fields still compare by identity.
     */
    public void setQcTip(String qcTip) {
        this.qcTip = qcTip;
    }
}

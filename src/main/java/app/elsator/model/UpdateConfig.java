/*
 * Holds the app-update settings as raw strings and turns two of them into booleans by exact string
 * match. Callers can read whether updates are on and whether the update is forced or optional,
 * plus the download address, note and title.
 */
package app.elsator.model;

/**
 * 版本更新配置项
 */
public class UpdateConfig {
    /**
     * Kept as a string; only isEnabledFlag reads it as a boolean.
     */
    private String enabledFlag; //是否启用更新
    private String downloadUrl = "";
    private String updateNote = "";
    private String updateTitle = "";
    private String updateType;
    /**
     * Only the exact lowercase "true" gives true, so null, "TRUE" or "1" all read as disabled.
     */
    public boolean isEnabledFlag(){
        return "true".equals(enabledFlag);
    }
    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public String getUpdateNote() {
        return updateNote;
    }
    public void setUpdateNote(String updateNote) {
        this.updateNote = updateNote;
    }
    public String getUpdateTitle() {
        return updateTitle;
    }
    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    /**
     * isForced and isChoose match exact strings, so a null or unknown updateType makes both false.
     */
    public boolean isForced() {
        return "forced".equals(updateType);
    }

    public boolean isChoose() {
        return "choose".equals(updateType);
    }


    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}

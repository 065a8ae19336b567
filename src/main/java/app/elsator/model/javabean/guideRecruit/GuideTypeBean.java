package app.elsator.model.javabean.guideRecruit;

import java.io.Serializable;

/**
 * A guider category; the wheel shows it by toString().
 */
public class GuideTypeBean implements Serializable {
    private String guideTypeId;
    private String guideTypeName;

    public String getGuideTypeId() {
        return guideTypeId;
    }

    /**
     * This returns null when guideTypeName was never filled.
     */
    @Override
    public String toString() {
        return guideTypeName;
    }
}

package app.elsator.model.javabean.message;

import java.io.Serializable;

/**
 * One system message: a notice, or (type "1") the reply to the user's feedback, whose text is
 * adviseWord. The list of system messages uses the same shape.
 */
public class SysMessageDetailBean implements Serializable {
    private String messageId;
    private String title;
    private String content;
    private String adviseWord;
    private String created;
    /**
     * type is text: compare it with equals("1"), not ==, since a parsed string need not be the
     * interned literal.
     */
    private String type;
    /**
     * 1 once the message has been opened.
     */
    private int isRead;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdviseWord() {
        return adviseWord;
    }

    public String getCreated() {
        return created;
    }

    public String getType() {
        return type;
    }

    public int getIsRead() {
        return isRead;
    }
}

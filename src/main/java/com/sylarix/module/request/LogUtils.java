/*
 * Static wrappers over the Logger library that split any message longer than MAX_LENGTH (4000)
 * characters into consecutive pieces and log each piece separately, so no single call exceeds that
 * length. Tagged forms set a per-call tag, and when a message is split each piece's tag gets the
 * piece index in parentheses; untagged forms log their pieces under the default tag. Short JSON
 * text goes through Logger.json for formatting, while split JSON is logged as plain debug text.
 * Every method that takes a msg string dereferences it, so a null message throws
 * NullPointerException.
 */
package com.sylarix.module.request;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

/**
 * 使用Logger日志打印框架打印日志
 */
public class LogUtils {

    /**
     * 用作日志信息太长时候
     */
    private static final int MAX_LENGTH = 4000;

    // 使用带tag标签类型的方法

    /**
     * 日志中带tag字段的error日志
     */
    public static void logTaggedError(String tag, String msg) {
        // A message of exactly 4000 characters is not split; only longer ones go through the loop.
        if (msg.length() > MAX_LENGTH) {
            // Steps i by 4000: for a 9000-character message, i takes 0, 4000 and 8000, giving
            // pieces 0–4000 under tag(0), 4000–8000 under tag(1) and 8000–9000 under tag(2).
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                // Full pieces end at i + MAX_LENGTH, and the last piece ends at msg.length() so
                // substring never reads past the end; for a length that is an exact multiple, such
                // as 8000, the second piece takes the else branch with the same bounds a full
                // piece would have.
                if (i + MAX_LENGTH < msg.length()) {
                    // Integer division i / MAX_LENGTH turns the offset into the piece number
                    // appended to the tag.
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").e(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").e(msg.substring(i, msg.length()));
                }
            }
        } else {
            // Short messages keep the plain tag with no index suffix.
            Logger.t(tag).e(msg);
        }
    }

    /**
     * 日志中带tag字段的debug日志
     */
    public static void logTaggedDebug(String tag, String msg) {
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").d(msg.substring(i, i + MAX_LENGTH), new Object[0]);
                } else {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").d(msg.substring(i, msg.length()), new Object[0]);
                }
            }
        } else {
            Logger.t(tag).d(msg, new Object[0]);
        }
    }

    /**
     * 日志中带tag,且带异常的日志
     */
    public static void logTaggedThrowable(String tag, String msg, Throwable throwable) {
        // The same throwable is passed with every piece, so a split message logs the throwable
        // once per piece.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").e(throwable, msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").e(throwable, msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.t(tag).e(throwable, msg);
        }
    }

    /**
     * 日志中带tag字段的info日志
     */
    public static void logTaggedInfo(String tag, String msg) {
        // Same splitting as logTaggedError, logged at info level.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").i(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").i(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.t(tag).i(msg);
        }
    }

    /**
     * 日志中带tag字段的warn日志
     */
    public static void logTaggedWarn(String tag, String msg) {
        // Same splitting as logTaggedError, logged at warn level.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").w(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").w(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.t(tag).w(msg);
        }
    }

    /**
     * 带tag标签显示Json日志
     */
    public static void logTaggedJson(String tag, String msg) {
        // A piece of a long JSON text is no JSON itself, so the pieces are logged as plain text.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").d(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").d(msg.substring(i, msg.length()));
                }
            }
        } else {
            // Only a whole message reaches Logger.json, which formats the text as JSON.
            Logger.t(tag).json(msg);
        }
    }

    /**
     * 日志中带tag字段的日志
     */
    public static void logTaggedLong(String tag, String msg) {
        // Behaves like logTaggedDebug but calls Logger.d without the explicit empty argument
        // array.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").d(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.t(tag + "(" + i / MAX_LENGTH + ")").d(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.t(tag).d(msg);
        }
    }

    // 使用不带tag类型的方法

    /**
     * 默认使用Json形式输出
     */
    public static void logObject(Object obj) {
        // Serialises obj with fastjson and logs it at error level in one call, without the
        // 4000-character splitting.
        Logger.e(JSON.toJSONString(obj));
    }

    /**
     * 默认使用Json形式输出
     */
    public static void logJson(String msg) {
        // Untagged form of logTaggedJson: pieces are logged as plain debug text, and a whole
        // message goes through Logger.json.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.d(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.d(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.json(msg);
        }
    }

    public static void logUnescapedInfo(String msg){
        // Unescapes first, then logs through logInfo, so long results are still split.
        logInfo(unescape(msg));
    }

    public static void logTaggedUnescaped(String tag, String msg){
        logTaggedInfo(tag, unescape(msg));
    }

    /**
     * Replaces each backslash-quote pair with a quote and each backslash-slash pair with a slash;
     * for example {\"a\":\"x\/y\"} becomes {"a":"x/y"}, while other escapes such as \n are left as
     * they are.
     */
    public static String unescape(String msg){
        return msg.replace("\\\"", "\"").replace("\\/", "/");
    }

    /**
     * 不带tag字段的error日志
     */
    public static void logError(String msg) {
        // Untagged pieces all go under the default tag, so unlike the tagged forms they carry no
        // index.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.e(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.e(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.e(msg);
        }
    }

    /**
     * 不带tag字段的info日志
     */
    public static void logInfo(String msg) {
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.i(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.i(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.i(msg);
        }
    }

    /**
     * 不带tag字段的warn日志
     */
    public static void logWarn(String msg) {
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.w(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.w(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.w(msg);
        }
    }

    /**
     * 不带tag字段的debug日志
     */
    public static void logDebug(String msg) {
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.d(msg.substring(i, i + MAX_LENGTH), new Object[0]);
                } else {
                    Logger.d(msg.substring(i, msg.length()), new Object[0]);
                }
            }
        } else {
            Logger.d(msg, new Object[0]);
        }
    }

    /**
     * 不带tag字段的日志
     */
    public static void logLong(String msg) {
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.d(msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.d(msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.d(msg);
        }
    }

    /**
     * 带异常的日志
     */
    public static void logThrowable(String msg, Throwable throwable) {
        // Like logTaggedThrowable without a tag: each piece repeats the throwable.
        if (msg.length() > MAX_LENGTH) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                if (i + MAX_LENGTH < msg.length()) {
                    Logger.e(throwable, msg.substring(i, i + MAX_LENGTH));
                } else {
                    Logger.e(throwable, msg.substring(i, msg.length()));
                }
            }
        } else {
            Logger.e(throwable, msg);
        }
    }

    public static void clearLog() {
        // Delegates to Logger.resetSettings; nothing else in this class keeps state to reset.
        Logger.resetSettings();
    }

}

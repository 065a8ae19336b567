// Stand-in for the Umeng share SDK's switches (com.umeng.socialize.Config), which no registry serves.
package com.umeng.socialize;

public class Config {
    public static boolean isUmengSina;
}

package org.cocos2dx.MiniHero;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int windowBackgroundColor=0x7f060000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class mipmap {
        public static final int pay=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int ActivityDialogStyle=0x7f050000;
        public static final int CyberCloudAppDialog=0x7f050002;
        public static final int dialog=0x7f050001;
        public static final int noAnimation=0x7f050003;
    }
}

package androidx.drawerlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int drawerLayoutStyle = 0x7f03019e;

        public static int elevation = 0x7f0301a7;
    }

    public static final class dimen {
        private dimen() {}

        public static int def_drawer_elevation = 0x7f060061;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] DrawerLayout = { 0x7f0301a7 };

        public static int DrawerLayout_elevation = 0;
    }

}

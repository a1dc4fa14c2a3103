package com.dorlevo.plugin.PixEmbed;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
        public static final int px_no_change_default = 2130772008;
        public static final int px_push_bottom_in = 2130772009;
        public static final int px_push_bottom_out = 2130772010;
    }
    public static final class id {
        private id() {}
        public static final int px_edit_text_delegate = 2131296514;
    }
    public static final class layout {
        private layout() {}
        public static final int px_soft_input_delegate = 2131492974;
    }
    public static final class style {
        private style() {}
        public static final int PxNoTitleDialogTheme = 2131755267;
        public static final int px_view_component_bottom_animation = 2131755708;
    }
}

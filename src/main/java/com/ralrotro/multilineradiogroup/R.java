package com.ralrotro.multilineradiogroup;

public final class R {

    public static final int radio_button = 2131558949;

    public static final int table_layout = 2131558986;

    public static final int table_row = 2131558987;
}

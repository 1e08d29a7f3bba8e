/*
 * Declares callbacks for removing a value, selecting a keyed list of strings, selecting a
 * FensaRenViewMode, a three-string navigation and an EmoticonEntry result.
 */
package app.listener;

import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode;

import app.emoticon2.EmoticonEntry;

import java.util.ArrayList;

public interface ActionListener {
    void onRemove(String value);

    void onSelectList(String key, ArrayList<String> values);

    void onSelectItem(FensaRenViewMode fensaRenViewMode);

    void onNavigate(String first, String second, String third);

    void onResult(EmoticonEntry emoticonEntry);
}

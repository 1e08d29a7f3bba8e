package com.skt.lib_commonmodule.ui.fensaren.view.preview

import androidx.fragment.app.Fragment

/**
 * The base of the photo zone's text sticker screen (FensaRenZoneEditTextBaseFragment): a plain
 * fragment; the screen itself holds the sticker editing.
 */
abstract class TextStickerBaseFragment : Fragment()

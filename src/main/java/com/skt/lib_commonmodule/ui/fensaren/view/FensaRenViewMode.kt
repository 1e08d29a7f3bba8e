/*
 * Defines a fixed set of view modes that can be passed along through Java serialization.
 */
package com.skt.lib_commonmodule.ui.fensaren.view

import java.io.Serializable

/**
 * Java serializes enum constants by name, so renaming a constant breaks reading previously stored
 * values.
 */
enum class FensaRenViewMode : Serializable {
    None,
    FullMenu,
    ZemCon,
    NewZemCon,
    ZemFilter
}

package com.skt.tjuniorparents.ui.relief

/** The answer to a report resend request: the report was sent again, or it was not. */
enum class VerifyResult {
    SUCCESS,
    FAIL
}

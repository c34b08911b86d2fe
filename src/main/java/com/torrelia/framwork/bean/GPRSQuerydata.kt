package com.torrelia.framwork.bean

/**
 * The answer to the 4G data-plan page's device list query, sent to it as JSON: a code ("1000" for
 * success) and the SIM-mode cameras.
 */
data class GPRSQuerydata(val code: String, val data: List<Data>)

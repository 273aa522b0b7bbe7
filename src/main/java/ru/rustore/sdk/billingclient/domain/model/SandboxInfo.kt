/*
 * Plain value that only records whether sandbox mode is enabled.
 */
package ru.rustore.sdk.billingclient.domain.model

public data class SandboxInfo(val enabled: Boolean)

/*
 * Card details that Android components can pass to one another inside a Parcel.
 */
package com.zaldator.google.model

import android.os.Parcel
import android.os.Parcelable

data class CreditCard(
    val cardNumber: String? = null,
    val expiryMonth: Int = 0,
    val expiryYear: Int = 0,
    val cvv: String? = null,
    val postalCode: String? = null,
    val cardholderName: String? = null
) : Parcelable {
    /**
     * Fields are read in the exact order writeToParcel writes them. Changing either order alone
     * misassigns values; for example, swapping the two ints swaps month and year.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeInt(expiryMonth)
        parcel.writeInt(expiryYear)
        parcel.writeString(cvv)
        parcel.writeString(postalCode)
        parcel.writeString(cardholderName)
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static CREATOR field when it
     * rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<CreditCard> {
        override fun createFromParcel(parcel: Parcel): CreditCard {
            return CreditCard(parcel)
        }

        override fun newArray(size: Int): Array<CreditCard?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * The payload is a nested Data object holding a list of AddressBookGroupInfo, which is read and
 * written through plain accessors.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.AddressBookGroupInfo;

import java.util.List;

public class GetAddressBookResponse extends BaseResponse<GetAddressBookResponse.Data> {


    public static class Data {

        private List<AddressBookGroupInfo> addressBooks;

        /**
         * Returns the stored list itself, so a caller that changes it changes this payload.
         */
        public List<AddressBookGroupInfo> getAddressBooks() {
            return addressBooks;
        }

        /**
         * Stores the given reference as it is, and a null argument is accepted.
         */
        public void setAddressBooks(List<AddressBookGroupInfo> addressBooks) {
            this.addressBooks = addressBooks;
        }
    }
}

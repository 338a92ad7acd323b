/*
 * Response whose payload wraps a list of address book groups, with hand-written accessors.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.AddressBookGroupInfo;

import java.util.List;

public class GetAddressBookResponse extends BaseResponse<GetAddressBookResponse.Data> {

    public static class Data {
        /**
         * Null until set; the getter returns the stored list reference itself, so callers share
         * it.
         */
        private List<AddressBookGroupInfo> addressBooks;

        public List<AddressBookGroupInfo> getAddressBooks() {
            return addressBooks;
        }

        public void setAddressBooks(List<AddressBookGroupInfo> addressBooks) {
            this.addressBooks = addressBooks;
        }
    }
}

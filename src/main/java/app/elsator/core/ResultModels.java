/*
 * Groups small mutable holder classes with public fields. They are inner, not static, classes, so
 * each instance needs an enclosing ResultModels object, as in models.new IntHolder(3).
 */
package app.elsator.core;

import app.elsator.model.javabean.dataChart.ChannelStoreListBean;

public class ResultModels {

    public class FlagHolder {
        public boolean flag;

        public FlagHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public class IntHolder {
        public int count;

        public IntHolder(int count) {
            this.count = count;
        }
    }

    public class EmptyHolder {

    }

    public class ChannelStoreEntry {
        public ChannelStoreListBean store;
        public String storeCode;
        public String storeName;

        /**
         * Parameter order is store, name, code, which differs from the field order above.
         */
        public ChannelStoreEntry(ChannelStoreListBean store, String storeName, String storeCode) {
            this.store = store;
            this.storeName = storeName;
            this.storeCode = storeCode;
        }
    }

    public class KeyValue{

        public String value;
        public String key;

        /**
         * Takes the key first, then the value.
         */
        public KeyValue(String key, String value) {
            this.value = value;
            this.key = key;
        }
    }

}

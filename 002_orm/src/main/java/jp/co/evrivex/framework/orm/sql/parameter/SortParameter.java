/*
 * Records ORDER BY entries as Sort objects in the order add is called; the one-argument add sorts
 * ascending. getSortList returns the list itself, not a copy.
 */
package jp.co.evrivex.framework.orm.sql.parameter;

import java.util.ArrayList;
import java.util.List;

public class SortParameter {

    private List<Sort> sortList = new ArrayList<>();


    public void add(String fieldName, boolean desc) {
        Sort sort = new Sort();
        sort.setDabaseName(fieldName);
        sort.setDesc(desc);
        sortList.add(sort);
    }

    public void add(String fieldName) {
        add(fieldName, false);
    }


    public class Sort {
        private boolean desc;

        private String dabaseName;

        public boolean isDesc() {
            return desc;
        }

        /**
         * Package-private setters, so code outside this package can read a Sort but cannot change
         * it.
         */
        void setDesc(boolean desc) {
            this.desc = desc;
        }

        public String getDabaseName() {
            return dabaseName;
        }

        void setDabaseName(String dabaseName) {
            this.dabaseName = dabaseName;
        }
    }

    public List<Sort> getSortList() {
        return sortList;
    }
}

package com.meldebex.pike.bean;

/**
 * Holder of the model-comparison entry type. The compare list is kept by ListDataSave as JSON under
 * "ModelList", one DataBean per model.
 */
public class PK extends RBResponse {

    /**
     * A model in the compare list. select marks the models ticked for comparing or for deleting; it
     * is saved with the list.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String msrp;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsrp() {
            return msrp;
        }

        public void setMsrp(String msrp) {
            this.msrp = msrp;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

package com.meldebex.pike.bean;

import com.meldebex.pike.ui.view.suspension.ISuspensionInterface;

import java.util.List;

/**
 * Series list of a brand (act=getserieslist): {data:{list:[{name,serieslist:[{seriesId,
 * seriesName}]}]}}. Each list entry is one maker group, titled by a sticky section header.
 */
public class CarFirm extends RBResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One maker group; its name is the sticky section title.
         */
        public static class ListEntity implements ISuspensionInterface {
            private String name;
            private List<SerieslistEntity> serieslist;

            public List<SerieslistEntity> getSerieslist() {
                return serieslist;
            }

            @Override
            public boolean isShowSuspension() {
                return true;
            }

            @Override
            public String getSuspensionTag() {
                return name;
            }

            /**
             * One series; seriesId goes on as the "id" extra.
             */
            public static class SerieslistEntity {
                private String seriesId;
                private String seriesName;

                public String getSeriesId() {
                    return seriesId;
                }

                public String getSeriesName() {
                    return seriesName;
                }
            }
        }
    }
}

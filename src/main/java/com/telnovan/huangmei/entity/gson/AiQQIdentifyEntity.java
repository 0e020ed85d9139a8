package com.telnovan.huangmei.entity.gson;

import java.util.List;

/**
 * Reply of the Tencent AI object identification: ret/msg and the recognised labels.
 */
public class AiQQIdentifyEntity {
    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {
        private List<TagsBean> tag_list;

        public List<TagsBean> getTag_list() {
            return tag_list;
        }

        public static class TagsBean {
            public String label_name;
            public int label_confd;
        }
    }
}

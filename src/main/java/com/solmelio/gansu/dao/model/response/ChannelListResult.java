/*
 * Recursive channel node parsed by Gson: an id and a name, with nested nodes under list or
 * children. The setters let a caller move parsed children into list, which DaoTest expects for a
 * reply that has only children.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class ChannelListResult extends CommonResponse {
    private String id;
    private String name;
    private List<ChannelListResult> list;
    private List<ChannelListResult> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChannelListResult> getList() {
        return list;
    }

    public void setList(List<ChannelListResult> list) {
        this.list = list;
    }

    public List<ChannelListResult> getChildren() {
        return children;
    }

    public void setChildren(List<ChannelListResult> children) {
        this.children = children;
    }
}

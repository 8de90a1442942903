// Stand-in for LitePal 1.6 (not served by any registry): a select query built by DataSupport.select().
package org.litepal.crud;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class ClusterQuery {
    private final String[] columns;
    private String orderBy;
    private String limit;
    private String offset;

    ClusterQuery(String[] columns) {
        this.columns = columns == null || columns.length == 0 ? null : columns;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> FindMultiExecutor findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor(new Callable<List<?>>() {
            public List<?> call() throws Exception {
                String limitClause = limit == null ? null : offset == null ? limit : offset + "," + limit;
                return DataSupport.query(modelClass, columns, orderBy, limitClause);
            }
        });
    }
}

package com.lorsatix.module.nativesql.helper;

import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLDateTime;
import com.lorsatix.module.nativesql.annotations.NativeSQLIgnoreOnDuplicate;
import com.lorsatix.module.nativesql.annotations.NativeSQLJoin;
import com.lorsatix.module.nativesql.annotations.NativeSQLMatchMode;
import com.lorsatix.module.nativesql.annotations.NativeSQLOrder;
import com.lorsatix.module.nativesql.annotations.NativeSQLSelect;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere;
import com.lorsatix.module.nativesql.annotations.NativesSQLInsert;
import com.lorsatix.module.nativesql.base.InsertSQL;
import com.lorsatix.module.nativesql.base.SelectSQL;
import com.lorsatix.module.nativesql.beans.NativeSQLRestrictions;
import com.lorsatix.module.nativesql.beans.NativeSQLScalar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * The Class BaseSQLBuilder.
 */
public abstract class BaseSQLBuilder {

    /** The tablename. */
    protected String tablename;
    
    /** The tablealias. */
    protected String tablealias;
    
    /** The action. */
    protected NativeSQLAction.Action action;
    
    /** The is pluggable. */
    protected boolean isPluggable;
    
    /** The is ignore on duplicate. */
    protected boolean isIgnoreOnDuplicate;
    
    /** The pluggable query. */
    protected String pluggableQuery;
    
    /** The joins. */
    protected List<String> joins = new ArrayList<String>();
    
    /** The inserts. */
    protected Map<String, List<String>> inserts = new HashMap<String, List<String>>();
    
    /** The restrictions. */
    protected Map<String, NativeSQLRestrictions> restrictions = new HashMap<String, NativeSQLRestrictions>();
    
    /** The selects. */
    protected Map<Integer, String> selects = new HashMap<Integer, String>();
    
    /** The scalars. */
    protected List<NativeSQLScalar> scalars = new ArrayList<NativeSQLScalar>();
    
    /** The updates. */
    protected List<String> updates = new ArrayList<String>();
    
    /** The orders. */
    protected List<String> orders = new ArrayList<String>();
    
    /** The parameters, by the name that stands for each in the sql. */
    protected Map<String, Object> parameters = new HashMap<String, Object>();
    
    /** The clazz. */
    private Class<?> clazz;

    /**
     * Adds the restriction in.
     *
     * @param column the column
     * @param values the values
     * @param groupkeys the groupkeys
     * @param isEnum the is enum
     */
    public void addRestrictionIn(final String column, final List<Object> values, final String[] groupkeys, final boolean isEnum) {
        StringBuilder inClause = new StringBuilder();
        inClause.append(this.prependTargetTable(column)).append(" IN ").append("(");
        for (Iterator<Object> iterator = values.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            if (isEnum) {
                inClause.append("'" + ((Enum<?>) obj).name() + "'");
            } else {
                inClause.append(this.addParameter(obj));
            }

            if (iterator.hasNext()) {
                inClause.append(" ,");
            }
        }
        if (values.isEmpty()) {
            inClause.append("NULL");
        }
        inClause.append(")");
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.IN, inClause.toString());

    }

    /**
     * Adds the restriction not equal.
     *
     * @param column the column
     * @param value the value
     * @param groupkeys the groupkeys
     */
    public void addRestrictionNotEqual(final String column, final Object value, final String[] groupkeys) {
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.NOT_EQUAL, this.prependTargetTable(column) + " != " + value.toString());
    }

    /**
     * Adds the restriction equal.
     *
     * @param column the column
     * @param value the value
     * @param groupkeys the groupkeys
     */
    public void addRestrictionEqual(final String column, final Object value, final String[] groupkeys) {
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.EQUAL, this.prependTargetTable(column) + " = " + value.toString());
    }

    /**
     * Adds the restriction GT.
     *
     * @param column the column
     * @param value the value
     * @param groupkeys the groupkeys
     */
    public void addRestrictionGT(final String column, final Object value, final String[] groupkeys) {
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.GT, this.prependTargetTable(column) + " > " + value.toString());
    }

    /**
     * Adds the restriction GE.
     *
     * @param column the column
     * @param value the value
     * @param groupkeys the groupkeys
     */
    public void addRestrictionGE(final String column, final Object value, final String[] groupkeys) {
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.GE, this.prependTargetTable(column) + " >= " + value.toString());
    }

    /**
     * Adds the restriction LE.
     *
     * @param column the column
     * @param value the value
     * @param groupkeys the groupkeys
     */
    public void addRestrictionLE(final String column, final Object value, final String[] groupkeys) {
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.LE, this.prependTargetTable(column) + " <= " + value.toString());
    }

    /**
     * Adds the restriction LT.
     *
     * @param column the column
     * @param value the value
     * @param groupkeys the groupkeys
     */
    public void addRestrictionLT(final String column, final Object value, final String[] groupkeys) {
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.LT, this.prependTargetTable(column) + " < " + value.toString());
    }

    /**
     * Adds the restriction like.
     *
     * @param column the column
     * @param value the value
     * @param groupkeys the groupkeys
     * @param mode the mode
     */
    public void addRestrictionLike(final String column, final Object value, final String[] groupkeys, final NativeSQLMatchMode.MatchMode mode) {
        this.addRestriction(groupkeys, NativeSQLWhere.Restriction.LIKE, this.prepareLikeRestriction(column, value.toString(), mode));
    }

    /**
     * Prepare like restriction.
     *
     * @param column the column
     * @param searchCode the search code
     * @param mode the mode
     * @return the string
     */
    private String prepareLikeRestriction(final String column, final String searchCode, NativeSQLMatchMode.MatchMode mode) {

        String targetClause = "";
        if (mode == null) {
            mode = NativeSQLMatchMode.MatchMode.LEFT;
        }

        switch (mode) {
            case ANYWHERE:
                targetClause = this.prependTargetTable(column) + " LIKE " + this.addParameter("%" + searchCode + "%");
                break;
            case RIGHT:
                targetClause = this.prependTargetTable(column) + " LIKE " + this.addParameter("%" + searchCode);
                break;
            case LEFT:
                targetClause = this.prependTargetTable(column) + " LIKE " + this.addParameter(searchCode + "%");
                break;
            default:
                targetClause = "";
                break;
        }

        return targetClause;
    }

    /**
     * Adds the restriction.
     *
     * @param groupkeys the groupkeys
     * @param restriction the restriction
     * @param sql the sql
     */
    private void addRestriction(final String[] groupkeys, final NativeSQLWhere.Restriction restriction, final String sql) {

        for (final String groupkey : groupkeys) {
            NativeSQLRestrictions group = null;
            if (this.restrictions.containsKey(groupkey)) {
                group = this.restrictions.get(groupkey);
            } else {
                group = new NativeSQLRestrictions();
                this.restrictions.put(groupkey, group);
            }
            switch (restriction) {
                case GE:
                    group.addGERestriction(sql);
                    break;
                case GT:
                    group.addGTRestriction(sql);
                    break;
                case EQUAL:
                    group.addEqualRestriction(sql);
                    break;
                case IN:
                    group.addINRestriction(sql);
                    break;
                case LIKE:
                    group.addLikeRestrictions(sql);
                    break;
                case LT:
                    group.addLTRestriction(sql);
                    break;
                case LE:
                    group.addLERestriction(sql);
                    break;
                case NOT_EQUAL:
                    group.addNotEqualRestriction(sql);
                    break;
                default:
                	break;
            }
        }
    }

    /**
     * Adds the parameter.
     *
     * @param value the value
     * @return the named parameter that stands for the value in the sql
     */
    public String addParameter(final Object value) {
        final String name = "nativesql" + this.parameters.size();
        this.parameters.put(name, value);
        // the space ends the name where a ';' follows it
        return ":" + name + " ";
    }

    /**
     * Adds the update.
     *
     * @param column the column
     * @param value the value
     */
    public void addUpdate(final String column, final Object value) {
        this.updates.add(this.prependTargetTable(column) + " = " + value.toString());
    }

    /**
     * Adds the select.
     *
     * @param column the column
     * @param alias the alias
     * @param castType the cast type
     * @param index the index
     */
    public void addSelect(final String column, final String alias, final NativeSQLSelect.CastType castType, final int index) {
        String col = column;
        String colscalar = column;
        if (!alias.equals("")) {
            col += " AS " + alias;
            colscalar = alias;
        }
        this.selects.put(index, col);
        this.scalars.add(new NativeSQLScalar(index, colscalar, castType));
    }

    /**
     * Sets the tablename.
     *
     * @param tablename the new tablename
     */
    public void setTablename(final String tablename) {
        this.tablename = tablename;
    }

    /**
     * Sets the tablealias.
     *
     * @param tablealias the new tablealias
     */
    public void setTablealias(final String tablealias) {
        this.tablealias = tablealias;
    }

    /**
     * Sets the action.
     *
     * @param <T> the generic type
     * @param claz the claz
     * @param descriptor the descriptor
     */
    @SuppressWarnings({ "rawtypes" })
    public <T> void setAction(final Class<?> claz, final T descriptor) {
        NativeSQLAction action = claz.getAnnotation(NativeSQLAction.class);
        this.action = action.action();
        if (NativeSQLAction.Action.SELECT.equals(this.action)) {
            SelectSQL selectSQL = (SelectSQL) descriptor;
            this.clazz = selectSQL.getSelectDescriptor();
            if (this.clazz != null) {
                Method[] methods = this.clazz.getDeclaredMethods();
                for (final Method method : methods) {
                    if (!method.isAnnotationPresent(NativeSQLSelect.class)) {
                        continue;
                    }
                    NativeSQLSelect nativeSQLSelect = method.getAnnotation(NativeSQLSelect.class);
                    this.addSelect(nativeSQLSelect.column(), nativeSQLSelect.alias(), nativeSQLSelect.castTo(), nativeSQLSelect.index());
                }
            }
        } else {
            if (NativeSQLAction.Action.CREATE.equals(this.action)) {
                if (claz.isAnnotationPresent(NativeSQLIgnoreOnDuplicate.class)) {
                    this.isIgnoreOnDuplicate = true;
                }
                InsertSQL insertSQL = (InsertSQL) descriptor;
                Class<?> clazz = insertSQL.getDescriptor();
                if (clazz != null) {
                    List<String> values;
                    Object value;
                    Method[] methods = clazz.getDeclaredMethods();
                    for (final Method method : methods) {
                        if (!method.isAnnotationPresent(NativesSQLInsert.class)) {
                            continue;
                        }
                        NativesSQLInsert nativesSQLInsert = method.getAnnotation(NativesSQLInsert.class);
                        String column = nativesSQLInsert.column();
                        String defaultValue = nativesSQLInsert.defaultValue();
                        values = new ArrayList<String>();
                        for (final Object bean : insertSQL.getBeans()) {
                            try {
                                value = method.invoke(clazz.cast(bean));
                                NativeSQLDateTime nativeSQLDateTime = null;

                                if (method.isAnnotationPresent(NativeSQLDateTime.class)) {
                                    nativeSQLDateTime = method.getAnnotation(NativeSQLDateTime.class);
                                }

                                if (nativeSQLDateTime != null) {
                                    try {
                                        value = ((DateTime) value).toString(nativeSQLDateTime.pattern());
                                    } catch (Exception ex) {
                                    	ex.printStackTrace();
                                    }
                                }

                                if (value instanceof String) {
                                    value = this.addParameter(value);
                                }

                                if (value == null) {
                                    if (defaultValue.equals("")) {
                                        values.add("''");
                                    } else {
                                        values.add(defaultValue);
                                    }
                                } else {
                                    values.add(value.toString());
                                }
                            } catch (IllegalArgumentException e) {
                            	e.printStackTrace();
                            } catch (IllegalAccessException e) {
                            	e.printStackTrace();
                            } catch (InvocationTargetException e) {
                            	e.printStackTrace();
                            }
                        }
                        this.inserts.put(column, values);
                    }
                }
            }
        }
    }

    /**
     * Sets the pluggable query.
     *
     * @param query the new pluggable query
     */
    public void setPluggableQuery(final String query) {
        this.pluggableQuery = query;
    }

    /**
     * Plug query.
     *
     * @param plugKey the plug key
     * @param plug the plug
     */
    public void plugQuery(final String plugKey, final Object plug) {
        this.pluggableQuery = this.pluggableQuery.replace(":" + plugKey, plug.toString());
    }

    /**
     * Sets the table joins.
     *
     * @param join the new table joins
     */
    public void setTableJoins(final NativeSQLJoin join) {
        if (join.joins().length == join.aliases().length && join.joins().length == join.hooks().length && join.joins().length == join.tables().length) {
            final int length = join.joins().length;
            for (int index = 0; index < length; index++) {
                final NativeSQLJoin.JoinType type = join.joins()[index];
                final String table = join.tables()[index];
                final String alias = join.aliases()[index];
                final String hook = join.hooks()[index];
                final StringBuilder temp = new StringBuilder();
                temp.append(type.getKey()).append(" " + table).append(" AS " + alias).append(" ON " + hook);
                this.joins.add(temp.toString());
            }
        }
    }

    /**
     * Sets the result order.
     *
     * @param order the new result order
     */
    public void setResultOrder(final NativeSQLOrder order) {
        final String[] columns = order.columns();
        final NativeSQLOrder.OrderType[] orderTypes = order.orderTypes();
        final int length = columns.length;
        for (int index = 0; index < length; index++) {
            this.orders.add(columns[index] + " " + orderTypes[index].getKey());
        }

    }

    /**
     * Prepend target table.
     *
     * @param column the column
     * @return the string
     */
    private String prependTargetTable(final String column) {
        if (!column.contains(".")) {
            return this.tablealias + "." + column;
        }
        return column;
    }

    /**
     * Generate sql.
     *
     * @return the string
     */
    public abstract String generateSQL();

    /**
     * Gets the action.
     *
     * @return the action
     */
    public NativeSQLAction.Action getAction() {
        return this.action;
    }

    /**
     * Gets the checks if is pluggable.
     *
     * @return the checks if is pluggable
     */
    public boolean getIsPluggable() {
        return this.isPluggable;
    }

    /**
     * Sets the pluggable.
     */
    public void setPluggable() {
        this.isPluggable = true;
    }

    /**
     * Gets the scalars.
     *
     * @return the scalars
     */
    public NativeSQLScalar[] getScalars() {

        NativeSQLScalar[] sortedScalars = new NativeSQLScalar[this.scalars.size()];

        for (final NativeSQLScalar scalar : this.scalars) {
            sortedScalars[scalar.getIndex()] = scalar;
        }
        return sortedScalars;
    }

    /**
     * Gets the clazz.
     *
     * @return the clazz
     */
    public Class<?> getClazz() {
        return this.clazz;
    }

    /**
     * Gets the parameters.
     *
     * @return the parameters
     */
    public Map<String, Object> getParameters() {
        return this.parameters;
    }

    /**
     * Release session.
     */
    public void releaseSession() {

        this.tablename = "";
        this.tablealias = "";
        this.action = null;
        this.isPluggable = false;
        this.isIgnoreOnDuplicate = false;
        this.pluggableQuery = "";
        this.inserts = new HashMap<String, List<String>>();
        this.joins = new ArrayList<String>();
        this.restrictions = new HashMap<String, NativeSQLRestrictions>();
        this.selects = new HashMap<Integer, String>();
        this.scalars = new ArrayList<NativeSQLScalar>();
        this.updates = new ArrayList<String>();
        this.orders = new ArrayList<String>();
        this.parameters = new HashMap<String, Object>();
        this.clazz = null;
    }
}

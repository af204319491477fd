/*
 * Turns an annotated BaseSQL subclass into a Hibernate native query and runs it. prepare reads the
 * class annotations and then each declared getter, calling the getters on the given instance and
 * feeding table names, joins, order, update values, plug values and WHERE restrictions into the
 * inherited builder; string values go in as named parameters. run asks the builder for the SQL,
 * binds those parameters, executes according to the builder's action and releases the session.
 * prepare must come before isEnabled and run, since both read state it sets.
 */
package com.lorsatix.module.nativesql.exe;

import com.lorsatix.module.nativesql.annotations.NativeSQL;
import com.lorsatix.module.nativesql.annotations.NativeSQLAction;
import com.lorsatix.module.nativesql.annotations.NativeSQLDateTime;
import com.lorsatix.module.nativesql.annotations.NativeSQLEnum;
import com.lorsatix.module.nativesql.annotations.NativeSQLJoin;
import com.lorsatix.module.nativesql.annotations.NativeSQLMatchMode;
import com.lorsatix.module.nativesql.annotations.NativeSQLOrder;
import com.lorsatix.module.nativesql.annotations.NativeSQLPlug;
import com.lorsatix.module.nativesql.annotations.NativeSQLPluggableQuery;
import com.lorsatix.module.nativesql.annotations.NativeSQLUpdate;
import com.lorsatix.module.nativesql.annotations.NativeSQLWhere;
import com.lorsatix.module.nativesql.base.BaseSQL;
import com.lorsatix.module.nativesql.beans.NativeSQLScalar;
import com.lorsatix.module.nativesql.exe.base.BaseSQLExecutor;
import com.lorsatix.module.nativesql.helper.SQLResultTransformer;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.joda.time.DateTime;

/**
 * <b>SQL Execute</b>
 *
 * @param <RETURN>
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SQLExecutor<RETURN> extends BaseSQLExecutor {
	
	// Set only when NativeSQL or NativeSQLPluggableQuery is present; otherwise it keeps false or
	// the value from an earlier prepare on this instance.
	private boolean enabled;
	private Class<? extends BaseSQL> clazz;
	
	/**
	 * Parse class level annotations and method annotations and retrieve the values and place node in SQL generator
	 * @param descriptor
	 */
	protected <T extends BaseSQL> void prepare(T descriptor) {
		// The runtime class of the descriptor is used, so annotations of the concrete subclass are
		// read, not those of BaseSQL.
		this.clazz = descriptor.getClass();
		
		if(this.clazz.isAnnotationPresent(NativeSQL.class)) {
			NativeSQL nativeSQL = this.clazz.getAnnotation(NativeSQL.class);
			this.enabled = nativeSQL.enabled();
			this.builder.setTablename(nativeSQL.tablename());
			this.builder.setTablealias(nativeSQL.alias());
		}
		// Checked after NativeSQL, so when both are present the pluggable query's enabled value
		// wins.
		if(this.clazz.isAnnotationPresent(NativeSQLPluggableQuery.class)) {
			NativeSQLPluggableQuery nativeSQLPluggableQuery = this.clazz.getAnnotation(NativeSQLPluggableQuery.class);
			this.enabled = nativeSQLPluggableQuery.enabled();
			this.builder.setPluggable();
			this.builder.setPluggableQuery(nativeSQLPluggableQuery.query());
		}
		if(this.clazz.isAnnotationPresent(NativeSQLAction.class)) {
			builder.setAction(this.clazz, descriptor);
		}
		if(this.clazz.isAnnotationPresent(NativeSQLOrder.class)) {
			NativeSQLOrder nativeSQLOrder = this.clazz.getAnnotation(NativeSQLOrder.class);
			this.builder.setResultOrder(nativeSQLOrder);
		}
		if(this.clazz.isAnnotationPresent(NativeSQLJoin.class)) {
			NativeSQLJoin nativeSQLJoin = this.clazz.getAnnotation(NativeSQLJoin.class);
			this.builder.setTableJoins(nativeSQLJoin);
		}
		
		// getDeclaredMethods skips inherited methods and returns them in no guaranteed order, so
		// the order in which parameters and restrictions reach the builder is not fixed; one
		// getter may carry several of these annotations and each is handled.
		for(Method method : this.clazz.getDeclaredMethods()) {
			if(method.isAnnotationPresent(NativeSQLUpdate.class)) {
				try {
					NativeSQLUpdate nativeSQLUpdate = method.getAnnotation(NativeSQLUpdate.class);
					// Getters are invoked with no arguments; any reflection or cast failure in
					// this block is rethrown as IllegalStateException.
					Object value = method.invoke(descriptor);
					NativeSQLDateTime dateTime = null;
					if(method.isAnnotationPresent(NativeSQLDateTime.class)) {
						dateTime = method.getAnnotation(NativeSQLDateTime.class);
					}
					if(dateTime != null) {
						// The getter must return a Joda DateTime here; the formatted text is a
						// String, so the next step turns it into a parameter rather than SQL text.
						value = ((DateTime) value).toString(dateTime.pattern());
					}
					// Strings are replaced by the parameter name the builder returns; numbers and
					// other objects reach addUpdate unchanged.
					if(value instanceof String) {
						value = asParameter((String) value);
					}
					this.builder.addUpdate(nativeSQLUpdate.column(), value);
				} catch(Exception e) {
					throw new IllegalStateException(e);
				}
			} 
			if(method.isAnnotationPresent(NativeSQLPlug.class)) {
				NativeSQLPlug nativeSQLPlug = method.getAnnotation(NativeSQLPlug.class);
				String plugKey  = nativeSQLPlug.plugIdentifier();
			
				try {
					Object value = method.invoke(descriptor);
					NativeSQLDateTime dateTime = null;
					if(method.isAnnotationPresent(NativeSQLDateTime.class)) {
						dateTime = method.getAnnotation(NativeSQLDateTime.class);
					}
					if(dateTime != null) {
						value = ((DateTime) value).toString(dateTime.pattern());
					}
					// With escapedString set, the raw string is plugged straight into the query
					// text; otherwise only a parameter name is plugged.
					if(value instanceof String && !nativeSQLPlug.escapedString()) {
						value = asParameter((String) value);
					}
					this.builder.plugQuery(plugKey, value);
				} catch(Exception e) {
					// Unlike the update and WHERE branches, a failure here is only printed, so
					// this plug is skipped and preparation carries on.
					e.printStackTrace();
				}	
			}
			if(method.isAnnotationPresent(NativeSQLWhere.class)) {
				try {
					NativeSQLWhere nativeSQLWhere = method.getAnnotation(NativeSQLWhere.class);
					NativeSQLDateTime dateTime = null;
					if(method.isAnnotationPresent(NativeSQLDateTime.class)) {
						dateTime = method.getAnnotation(NativeSQLDateTime.class);
					}
					NativeSQLWhere.Restriction restriction = nativeSQLWhere.restriction();
					boolean nullable = nativeSQLWhere.nullable();
					boolean enumerated = method.isAnnotationPresent(NativeSQLEnum.class);
					Object value = method.invoke(descriptor);
					if(dateTime != null && value != null) {
						value = ((DateTime) value).toString(dateTime.pattern());
					}
					// A null value skips the restriction when nullable is true, the default; with
					// nullable false the restriction is added even for null.
					if(!nullable || value != null) {
						switch(restriction) {
							case EQUAL : {
								if(value instanceof String) {
									value = asParameter((String) value);
								}
								this.builder.addRestrictionEqual(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());
								break;
							}
							case GE : {
								if(value instanceof String) {
									value = asParameter((String) value);
								}
								this.builder.addRestrictionGE(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());		
								break;
							}
							case LE : {
								if(value instanceof String) {
								  value = asParameter((String) value);
								}
								this.builder.addRestrictionLE(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());					
								break;
							}
							case GT : {
								if(value instanceof String) {
									value = asParameter((String) value);
								}
								this.builder.addRestrictionGT(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());			
								break;
							}
							case IN : {												
								// IN values are cast to a raw List and passed without string
								// parameterization, along with whether NativeSQLEnum marks the
								// getter; a non-List value fails the cast.
								this.builder.addRestrictionIn(nativeSQLWhere.column(), (List) value, nativeSQLWhere.disjunctionIds(), enumerated);								
								break;
							}
							case LIKE : {
								// Stays null when the getter has no NativeSQLMatchMode, since that
								// annotation's LEFT default applies only when it is present; the
								// LIKE value is also passed without parameterization.
								NativeSQLMatchMode.MatchMode matchMode = null;
								if(method.isAnnotationPresent(NativeSQLMatchMode.class)) {
									NativeSQLMatchMode nativeSQLMatchMode = method.getAnnotation(NativeSQLMatchMode.class);
									matchMode = nativeSQLMatchMode.matchMode();
								}
								this.builder.addRestrictionLike(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds(), matchMode);								
								break;
							}
							case LT : {
								if(value instanceof String) {
									value = asParameter((String) value);
								}
								this.builder.addRestrictionLT(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());							
								break;
							}
							case NOT_EQUAL : {
								if(value instanceof String) {
									value = asParameter((String) value);
								}
								this.builder.addRestrictionNotEqual(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());										
								break;
							}
							default : {
								break;
							}
						}
					}
				} catch(Exception e) {
					throw new IllegalStateException(e);
				}					
			}	
		}	
	}
	
	/**
	 * Hand a string value to the builder as a query parameter and return the name that stands for it
	 */
	private String asParameter(String value) {
		return this.builder.addParameter(value);
	}
	
	/**
	 * Whether the native sql query should be enabled or not
	 * @return
	 */
	protected boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Retrieve the value depending on the action type
	 */
	@SuppressWarnings("unchecked")
	protected RETURN run() {
		
		RETURN output = null;
		SQLQuery query = null;
		// The session comes from the base executor and is released in the finally block even when
		// generating or executing the SQL throws.
		Session session = getSession();
		try {
			query = session.createSQLQuery(this.builder.generateSQL());	
			// Binds every value collected through asParameter during prepare, under the name the
			// builder gave it.
			for(Map.Entry<String, Object> parameter : this.builder.getParameters().entrySet()) {
				query.setParameter(parameter.getKey(), parameter.getValue());
			}
			switch(this.builder.getAction()) {
				case CREATE : {
					// executeUpdate returns the affected row count, boxed here, so RETURN has to
					// be Integer for this action, as it is for the insert, delete and update
					// slots.
					output = (RETURN) new Integer(query.executeUpdate());
					break;
				}
				case DELETE : {
					output = (RETURN) new Integer(query.executeUpdate());
					break;
				}
				case SELECT : {
					for(NativeSQLScalar scalar : this.builder.getScalars()) {
						// Registers each column with its Hibernate type so list() yields typed
						// values for the transformer to map onto the builder's class.
						query.addScalar(scalar.getColumn(), scalar.getType().getType());
					}
					
					SQLResultTransformer transformer = new SQLResultTransformer();
					output = (RETURN) transformer.transform(this.builder.getClazz(), query.list());
					break;
				}
				case UPDATE : {
					output = (RETURN) new Integer(query.executeUpdate());
					break;
				}
			}
			// Flushing and clearing leaves no pending changes or cached entities in the session
			// before it is released.
			session.flush();
			session.clear();
		} finally {
			releaseSession(session);
		}
		return output;
	}
}

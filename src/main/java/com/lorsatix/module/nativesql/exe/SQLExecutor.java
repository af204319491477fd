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

import java.lang.annotation.Annotation;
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
	
	private boolean enabled;
	private Class<? extends BaseSQL> clazz;
	
	/**
	 * Parse class level annotations and method annotations and retrieve the values and place node in SQL generator
	 * @param descriptor
	 */
	protected <T extends BaseSQL> void prepare(T descriptor) {
		this.clazz = descriptor.getClass();
		
		if(this.clazz.isAnnotationPresent(NativeSQL.class)) {
			Annotation annotation = this.clazz.getAnnotation(NativeSQL.class);
			NativeSQL nativeSQL = (NativeSQL) annotation;
			this.enabled = nativeSQL.enabled();
			this.builder.setTablename(nativeSQL.tablename());
			this.builder.setTablealias(nativeSQL.alias());
		}
		if(this.clazz.isAnnotationPresent(NativeSQLPluggableQuery.class)) {
			Annotation annotation = this.clazz.getAnnotation(NativeSQLPluggableQuery.class);
			NativeSQLPluggableQuery nativeSQLPluggableQuery = (NativeSQLPluggableQuery) annotation;
			this.enabled = nativeSQLPluggableQuery.enabled();
			this.builder.setPluggable();
			this.builder.setPluggableQuery(nativeSQLPluggableQuery.query());
		}
		if(this.clazz.isAnnotationPresent(NativeSQLAction.class)) {
			builder.setAction(this.clazz, descriptor);
		}
		if(this.clazz.isAnnotationPresent(NativeSQLOrder.class)) {
			Annotation annotation = this.clazz.getAnnotation(NativeSQLOrder.class);
			NativeSQLOrder nativeSQLOrder = (NativeSQLOrder) annotation;
			this.builder.setResultOrder(nativeSQLOrder);
		}
		if(this.clazz.isAnnotationPresent(NativeSQLJoin.class)) {
			Annotation annotation = this.clazz.getAnnotation(NativeSQLJoin.class);
			NativeSQLJoin nativeSQLJoin = (NativeSQLJoin) annotation;
			this.builder.setTableJoins(nativeSQLJoin);
		}
		
		for(Method method : this.clazz.getDeclaredMethods()) {
			if(method.isAnnotationPresent(NativeSQLUpdate.class)) {
				try {
					Annotation annotation = method.getAnnotation(NativeSQLUpdate.class);
					NativeSQLUpdate nativeSQLUpdate = (NativeSQLUpdate) annotation;
					Object value = method.invoke(descriptor);
					DateTime currentDateTime = null;
					NativeSQLDateTime dateTime = null;
					if(method.isAnnotationPresent(NativeSQLDateTime.class)) {
						Annotation annotation2 = method.getAnnotation(NativeSQLDateTime.class);
						dateTime = (NativeSQLDateTime) annotation2;
					}
					if(dateTime != null) {
						currentDateTime = (DateTime) value;
						value = currentDateTime.toString(dateTime.pattern());
					}
					if(value instanceof String) {
						value = quote((String) value);
					}
					this.builder.addUpdate(nativeSQLUpdate.column(), value);
				} catch(Exception e) {
					throw new IllegalStateException(e);
				}
			} 
			if(method.isAnnotationPresent(NativeSQLPlug.class)) {
				NativeSQLPlug nativeSQLPlug;
				Annotation annotation = method.getAnnotation(NativeSQLPlug.class);
				nativeSQLPlug = (NativeSQLPlug) annotation;
				String plugKey  = nativeSQLPlug.plugIdentifier();
			
				try {
					Object value = method.invoke(descriptor);
					DateTime currentDateTime = null;
					NativeSQLDateTime dateTime = null;
					if(method.isAnnotationPresent(NativeSQLDateTime.class)) {
						Annotation annotation2 = method.getAnnotation(NativeSQLDateTime.class);
						dateTime = (NativeSQLDateTime) annotation2;
					}
					if(dateTime != null) {
						currentDateTime = (DateTime) value;
						value = currentDateTime.toString(dateTime.pattern());
					}
					if(value instanceof String && !nativeSQLPlug.escapedString()) {
						value = quote((String) value);
					}
					this.builder.plugQuery(plugKey, value);
				} catch(Exception e) {
					e.printStackTrace();
				}	
			}
			if(method.isAnnotationPresent(NativeSQLWhere.class)) {
				try {
					Annotation annotation = method.getAnnotation(NativeSQLWhere.class);
					NativeSQLWhere nativeSQLWhere = (NativeSQLWhere) annotation;
					DateTime currentDateTime = null;
					NativeSQLDateTime dateTime = null;
					if(method.isAnnotationPresent(NativeSQLDateTime.class)) {
						Annotation annotation2 = method.getAnnotation(NativeSQLDateTime.class);
						dateTime = (NativeSQLDateTime) annotation2;
					}
					NativeSQLWhere.Restriction restriction = nativeSQLWhere.restriction();
					boolean nullable = nativeSQLWhere.nullable();
					boolean enumerated = method.isAnnotationPresent(NativeSQLEnum.class);
					Object value = method.invoke(descriptor);
					if(dateTime != null && value != null) {
						currentDateTime = (DateTime) value;
						value = currentDateTime.toString(dateTime.pattern());
					}
					if(!nullable || value != null) {
						switch(restriction) {
							case EQUAL : {
								if(value instanceof String) {
									value = quote((String) value);
								}
								this.builder.addRestrictionEqual(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());
								break;
							}
							case GE : {
								if(value instanceof String) {
									value = quote((String) value);
								}
								this.builder.addRestrictionGE(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());		
								break;
							}
							case LE : {
								if(value instanceof String) {
								  value = quote((String) value);
								}
								this.builder.addRestrictionLE(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());					
								break;
							}
							case GT : {
								if(value instanceof String) {
									value = quote((String) value);
								}
								this.builder.addRestrictionGT(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());			
								break;
							}
							case IN : {												
								this.builder.addRestrictionIn(nativeSQLWhere.column(), (List) value, nativeSQLWhere.disjunctionIds(), enumerated);								
								break;
							}
							case LIKE : {
								NativeSQLMatchMode.MatchMode matchMode = null;
								if(method.isAnnotationPresent(NativeSQLMatchMode.class)) {
									Annotation annotation2 = method.getAnnotation(NativeSQLMatchMode.class);
									NativeSQLMatchMode nativeSQLMatchMode = (NativeSQLMatchMode) annotation2;
									matchMode = nativeSQLMatchMode.matchMode();
								}
								this.builder.addRestrictionLike(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds(), matchMode);								
								break;
							}
							case LT : {
								if(value instanceof String) {
									value = quote((String) value);
								}
								this.builder.addRestrictionLT(nativeSQLWhere.column(), value, nativeSQLWhere.disjunctionIds());							
								break;
							}
							case NOT_EQUAL : {
								if(value instanceof String) {
									value = quote((String) value);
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
	private String quote(String value) {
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
		Session session = getSession();
		try {
			query = session.createSQLQuery(this.builder.generateSQL());	
			for(Map.Entry<String, Object> parameter : this.builder.getParameters().entrySet()) {
				query.setParameter(parameter.getKey(), parameter.getValue());
			}
			switch(this.builder.getAction()) {
				case CREATE : {
					output = (RETURN) new Integer(query.executeUpdate());
					break;
				}
				case DELETE : {
					output = (RETURN) new Integer(query.executeUpdate());
					break;
				}
				case SELECT : {
					for(NativeSQLScalar scalar : this.builder.getScalars()) {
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
			session.flush();
			session.clear();
		} finally {
			releaseSession(session);
		}
		return output;
	}
}

/*
 * Base for executors that reach Hibernate through a private SpringHibernateDAOSupport and hold a
 * SQLBuilder set from outside; the session factory and session methods only delegate to that
 * support object, and subclasses read the protected builder.
 */
package com.lorsatix.module.nativesql.exe.base;

import com.lorsatix.module.nativesql.helper.SQLBuilder;
import com.ivant.commons.dao.SpringHibernateDAOSupport;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public abstract class BaseSQLExecutor {

	protected SQLBuilder builder;
	private final SpringHibernateDAOSupport support = new SpringHibernateDAOSupport();

	public final SessionFactory getSessionFactory() {
		return support.getSessionFactory();
	}

	public final void setSessionFactory(
			final SessionFactory sessionFactory) {
		support.setSessionFactory(sessionFactory);
	}

	protected final Session getSession() {
		return support.getHibernateSession(true);
	}

	/**
	 * A session taken from getSession is handed back here, to the same support object that opened
	 * it.
	 */
	protected final void releaseSession(final Session session) {
		support.releaseHibernateSession(session);
	}

	public final void setSqlBuilder(final SQLBuilder builder) {
		this.builder = builder;
	}

}

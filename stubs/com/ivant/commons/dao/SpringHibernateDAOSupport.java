/*
 * Stand-in for the outside class com.ivant.commons.dao.SpringHibernateDAOSupport, which no
 * package registry serves. It holds only the members that BaseSQLExecutor calls and hands
 * them on to spring-orm's HibernateDaoSupport.
 */
package com.ivant.commons.dao;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class SpringHibernateDAOSupport extends HibernateDaoSupport {

	public Session getHibernateSession(boolean allowCreate) {
		return getSession(allowCreate);
	}

	public void releaseHibernateSession(Session session) {
		releaseSession(session);
	}
}

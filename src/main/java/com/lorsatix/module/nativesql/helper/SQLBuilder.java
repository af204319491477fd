/*
 * Renders the state collected by BaseSQLBuilder into one native SQL statement. generateSQL either
 * returns the pluggable query as it stands or switches on the action and builds SELECT, INSERT,
 * UPDATE or DELETE text from the collected selects, inserts, updates, joins, restrictions and
 * orders. The helper appenders write into one shared StringBuilder, so the order of their calls is
 * the clause order of the statement. Parameter values stay in the builder's map; only their
 * placeholders appear here.
 */
package com.lorsatix.module.nativesql.helper;

import com.lorsatix.module.nativesql.beans.NativeSQLRestrictions;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The Class SQLBuilder.
 */
public class SQLBuilder extends BaseSQLBuilder {

	/**
	 * Generate sql.
	 *
	 * @return the string
	 */
	@Override
	public String generateSQL() {
		StringBuilder sql = new StringBuilder();

		// A pluggable query bypasses every collected clause and gets no semicolon, so it must
		// already be complete after any plugQuery replacements.
		if (this.isPluggable) {
			System.out.println(pluggableQuery);
			return pluggableQuery;
		}

		// Switching on a null action throws NullPointerException, so setAction must run first;
		// releaseSession resets the action to null.
		switch (action) {
		case SELECT:
			sql.append(action.getKey());
			if (selects.size() > 0) {
				// Columns are read by key 0 up to size minus one, so select indices must start at
				// 0 with no gaps; with keys {0, 2} the loop reads keys 0 and 1, gets null for 1
				// and never reaches 2.
				for (int i = 0; i < selects.keySet().size(); i++) {
					sql.append(" " + selects.get(i));
					if (i != selects.keySet().size() - 1) {
						sql.append(", ");
					}
				}
			}
			sql.append(" FROM " + tablename + " AS " + tablealias);

			setJoins(sql);
			setRestrictions(sql);
			setOrders(sql);
			terminateSQL(sql);
			break;
		case CREATE:
			// With ignore-on-duplicate set by setAction, IGNORE sits between the action keyword
			// and INTO.
			sql.append(action.getKey()).append(this.isIgnoreOnDuplicate ? " IGNORE " : "").append(" INTO " + tablename + " ");
			setInserts(sql);
			terminateSQL(sql);
			break;
		case UPDATE:
			// Joins follow the table directly and come before SET, so joined aliases can be used
			// in the SET list and in the WHERE clause.
			sql.append(action.getKey()).append(" " + tablename + " AS " + tablealias);
			setJoins(sql);

			if (this.updates.size() > 0) {
				sql.append(" SET ");
				for (final Iterator<String> updatesIterator = this.updates.iterator(); updatesIterator
						.hasNext();) {
					sql.append(updatesIterator.next().toString());
					if (updatesIterator.hasNext()) {
						sql.append(", ");
					}
				}
			}
			setRestrictions(sql);
			terminateSQL(sql);
			break;

		case DELETE:
			// The alias before FROM names the target table as the one whose rows are deleted,
			// while joins only add tables to match against.
			sql.append(action.getKey()).append(" " + tablealias + " FROM " + tablename + " AS " + tablealias);
			setJoins(sql);
			setRestrictions(sql);
			terminateSQL(sql);
			break;
		default:
			break;
		}

		System.out.println("The SQL: " + sql.toString());
		return sql.toString();

	}

	/**
	 * Sets the inserts.
	 *
	 * @param sql
	 *            the new inserts
	 */
	private void setInserts(final StringBuilder sql) {
		// Both passes below iterate the same unchanged key set, so each VALUES tuple lists its
		// entries in the same column order as the header.
		final Set<String> keys = inserts.keySet();
		if (keys.size() > 0) {
			Iterator<String> keysIter;
			// After the header loop, key holds the last column and the size of its list sets the
			// row count; every column list is expected to hold one entry per bean.
			String key = "";
			sql.append("(");
			for (keysIter = keys.iterator(); keysIter.hasNext();) {
				key = keysIter.next();
				sql.append(key);
				if (keysIter.hasNext()) {
					sql.append(", ");
				}
			}
			sql.append(")");
			sql.append(" VALUES ");
			// Example: columns a and b with lists [x1, x2] and [y1, y2] give (a, b) VALUES (x1,
			// y1), (x2, y2), in the set's iteration order.
			for (int i = 0; i < inserts.get(key).size(); i++) {
				sql.append("(");
				for (keysIter = keys.iterator(); keysIter.hasNext();) {
					sql.append(inserts.get(keysIter.next()).get(i));
					if (keysIter.hasNext()) {
						sql.append(", ");
					}
				}
				sql.append(")");
				if (i < inserts.get(key).size() - 1) {
					sql.append(", ");
				}
			}
		}

	}

	/**
	 * Sets the joins.
	 *
	 * @param sql
	 *            the new joins
	 */
	private void setJoins(final StringBuilder sql) {
		// Each join is padded with spaces so it never runs into the table alias or the next
		// clause.
		if (joins.size() > 0) {
			for (final Iterator<String> joinIterator = joins.iterator(); joinIterator.hasNext();) {
				sql.append(" " + joinIterator.next() + " ");
			}
		}
	}

	/**
	 * Sets the restrictions.
	 *
	 * @param sql
	 *            the new restrictions
	 */
	private void setRestrictions(final StringBuilder sql) {

		// Each key is one restriction group; WHERE is written only when at least one group exists.
		Iterator<String> groupkeyIter = this.restrictions.keySet().iterator();
		if (groupkeyIter.hasNext()) {
			sql.append(" WHERE ");
		}

		while (groupkeyIter.hasNext()) {
			final NativeSQLRestrictions group = this.restrictions.get(groupkeyIter.next());

			StringBuilder eqtempsql;
			StringBuilder netempsql;
			StringBuilder intempsql;
			StringBuilder gttempsql;
			StringBuilder getempsql;
			StringBuilder letempsql;
			StringBuilder lttempsql;
			StringBuilder liketempsql;

			final List<String> eq = group.getEq();
			final List<String> ne = group.getNe();
			final List<String> in = group.getIn();
			final List<String> gt = group.getGt();
			final List<String> ge = group.getGe();
			final List<String> le = group.getLe();
			final List<String> lt = group.getLt();
			final List<String> like = group.getLike();

			if (eq.size() > 0 || ne.size() > 0 || in.size() > 0 || gt.size() > 0
					|| lt.size() > 0 || like.size() > 0 || ge.size() > 0 || le.size() > 0) {
				eqtempsql = new StringBuilder();
				netempsql = new StringBuilder();
				intempsql = new StringBuilder();
				gttempsql = new StringBuilder();
				getempsql = new StringBuilder();
				letempsql = new StringBuilder();
				lttempsql = new StringBuilder();
				liketempsql = new StringBuilder();

				// Each restriction kind is joined with AND into its own buffer; kinds with no
				// entries leave their buffer empty.
				if (eq.size() > 0) {
					for (final Iterator<String> eqiterator = eq.iterator(); eqiterator.hasNext();) {
						eqtempsql.append(eqiterator.next());
						if (eqiterator.hasNext()) {
							eqtempsql.append(" AND ");
						}
					}
				}

				if (ne.size() > 0) {
					for (final Iterator<String> neiterator = ne.iterator(); neiterator.hasNext();) {
						netempsql.append(neiterator.next());
						if (neiterator.hasNext()) {
							netempsql.append(" AND ");
						}
					}
				}

				if (gt.size() > 0) {
					for (final Iterator<String> gtiterator = gt.iterator(); gtiterator.hasNext();) {
						gttempsql.append(gtiterator.next());
						if (gtiterator.hasNext()) {
							gttempsql.append(" AND ");
						}
					}
				}

				if (lt.size() > 0) {
					for (final Iterator<String> ltiterator = lt.iterator(); ltiterator.hasNext();) {
						lttempsql.append(ltiterator.next());
						if (ltiterator.hasNext()) {
							lttempsql.append(" AND ");
						}
					}
				}

				if (in.size() > 0) {
					for (final Iterator<String> initerator = in.iterator(); initerator.hasNext();) {
						intempsql.append(initerator.next());
						if (initerator.hasNext()) {
							intempsql.append(" AND ");
						}
					}
				}

				if (like.size() > 0) {
					for (final Iterator<String> likeiterator = like.iterator(); likeiterator.hasNext();) {
						liketempsql.append(likeiterator.next());
						if (likeiterator.hasNext()) {
							liketempsql.append(" AND ");
						}
					}
				}

				if (ge.size() > 0) {
					for (final Iterator<String> geiterator = ge.iterator(); geiterator.hasNext();) {
						getempsql.append(geiterator.next());
						if (geiterator.hasNext()) {
							getempsql.append(" AND ");
						}
					}
				}

				if (le.size() > 0) {
					for (final Iterator<String> leiterator = le.iterator(); leiterator.hasNext();) {
						letempsql.append(leiterator.next());
						if (leiterator.hasNext()) {
							letempsql.append(" AND ");
						}
					}
				}

				// Buffers go out in the fixed order eq, ne, in, gt, lt, like, ge, le, each adding
				// AND only when a later buffer has text; e.g. eq t.x = 1 and like t.n LIKE
				// :nativesql0 give t.x = 1 AND t.n LIKE :nativesql0.
				if (eqtempsql.toString().length() > 0) {
					sql.append(eqtempsql.toString());
					if (intempsql.toString().length() > 0 || netempsql.toString().length() > 0
							|| gttempsql.toString().length() > 0 || lttempsql.toString().length() > 0
							|| liketempsql.toString().length() > 0 || getempsql.toString().length() > 0
							|| letempsql.toString().length() > 0) {
						sql.append(" AND ");
					}
				}

				if (netempsql.toString().length() > 0) {
					sql.append(netempsql.toString());
					if (intempsql.toString().length() > 0 || gttempsql.toString().length() > 0
							|| lttempsql.toString().length() > 0 || liketempsql.toString().length() > 0
							|| getempsql.toString().length() > 0 || letempsql.toString().length() > 0) {
						sql.append(" AND ");
					}
				}

				if (intempsql.toString().length() > 0) {
					sql.append(intempsql.toString());
					if (gttempsql.toString().length() > 0 || lttempsql.toString().length() > 0
							|| liketempsql.toString().length() > 0 || getempsql.toString().length() > 0
							|| letempsql.toString().length() > 0) {
						sql.append(" AND ");
					}
				}

				if (gttempsql.toString().length() > 0) {
					sql.append(gttempsql.toString());
					if (lttempsql.toString().length() > 0 || liketempsql.toString().length() > 0
							|| getempsql.toString().length() > 0 || letempsql.toString().length() > 0) {
						sql.append(" AND ");
					}
				}

				if (lttempsql.toString().length() > 0) {
					sql.append(lttempsql.toString());
					if (liketempsql.toString().length() > 0 || getempsql.toString().length() > 0
							|| letempsql.toString().length() > 0) {
						sql.append(" AND ");
					}
				}

				if (liketempsql.toString().length() > 0) {
					sql.append(liketempsql.toString());
					if (getempsql.toString().length() > 0 || letempsql.toString().length() > 0) {
						sql.append(" AND ");
					}
				}

				if (getempsql.toString().length() > 0) {
					sql.append(getempsql.toString());
					if (letempsql.toString().length() > 0) {
						sql.append(" AND ");
					}
				}

				if (letempsql.toString().length() > 0) {
					sql.append(letempsql.toString());
				}

				// Groups are joined by OR without parentheses; since SQL binds AND tighter than
				// OR, groups {x = 1, y > 2} and {z = 3} give x = 1 AND y > 2 OR z = 3, matching
				// when either whole group holds.
				if (groupkeyIter.hasNext()) {
					sql.append(" OR ");
				}

			}
		}
	}

	/**
	 * Sets the orders.
	 *
	 * @param sql
	 *            the new orders
	 */
	private void setOrders(final StringBuilder sql) {

		// Each entry already pairs a column with its direction; entries are padded with spaces and
		// separated by commas.
		if (this.orders.size() > 0) {
			sql.append(" ORDER BY ");
			for (final Iterator<String> sqlorders = this.orders.iterator(); sqlorders.hasNext();) {
				sql.append(" " + sqlorders.next() + " ");
				if (sqlorders.hasNext()) {
					sql.append(", ");
				}
			}
		}
	}

	/**
	 * Terminate sql.
	 *
	 * @param sql
	 *            the sql
	 */
	private void terminateSQL(final StringBuilder sql) {
		// Every statement built by the switch ends here; a pluggable query never reaches this
		// step.
		sql.append(";");
	}
}

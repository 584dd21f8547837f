/*
 * Gives the tests a JNDI context whose only resolvable name is "java:comp/env/jdbc/ormtest", by
 * building a dynamic proxy of Context. Each lookup of that name returns a new embedded Derby data
 * source, close does nothing, and every other call throws NameNotFoundException.
 */
package jp.co.evrivex.framework.orm.session;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.apache.derby.jdbc.EmbeddedDataSource;

/**
 * Plays the application server's JNDI lookup for the tests: "java:comp/env/jdbc/ormtest" is the
 * Derby database of setting 2.
 */
public class TestContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Context.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						// String.valueOf lets both the String and Name forms of lookup match the
						// same text.
						if (method.getName().equals("lookup") && "java:comp/env/jdbc/ormtest".equals(String.valueOf(args[0]))) {
							EmbeddedDataSource ds = new EmbeddedDataSource();
							ds.setDatabaseName("target/derby/ormtest");
							// "create" makes Derby create the database on first connection if it
							// does not exist yet.
							ds.setCreateDatabase("create");
							ds.setUser("app");
							return ds;
						}
						if (method.getName().equals("close")) {
							return null;
						}
						// No-argument methods have null args, so the method name is reported
						// instead.
						throw new NameNotFoundException(String.valueOf(args == null ? method.getName() : args[0]));
					}
				});
	}
}

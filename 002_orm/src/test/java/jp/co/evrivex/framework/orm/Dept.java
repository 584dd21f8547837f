/*
 * Test entity for table DEPT, keyed by deptId. Its name column is renamed to DEPT_NM through
 * @Field, and it holds a one-to-many list of Emp that query columns can fill through the alias
 * "staff" or the field name "emps". The list starts empty and only has a getter.
 */
package jp.co.evrivex.framework.orm;

import java.util.ArrayList;
import java.util.List;

import jp.co.evrivex.framework.orm.annotation.Entity;
import jp.co.evrivex.framework.orm.annotation.Field;
import jp.co.evrivex.framework.orm.annotation.Key;
import jp.co.evrivex.framework.orm.annotation.OneToMany;

@Entity(tableName = "DEPT")
public class Dept {
	@Key(no = 1)
	@Field
	private String deptId;
	@Field(name = "DEPT_NM")
	private String deptName;
	@OneToMany(cls = Emp.class, alias = "staff")
	private List<Emp> emps = new ArrayList<Emp>();

	public Dept() {
	}

	public Dept(String deptId, String deptName) {
		this.deptId = deptId;
		this.deptName = deptName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public List<Emp> getEmps() {
		return emps;
	}
}

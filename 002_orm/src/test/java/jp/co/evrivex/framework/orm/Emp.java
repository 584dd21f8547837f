/*
 * Test entity for table EMP, keyed by empId, with audit columns for the registration and update
 * date, time and user; DDL creates the matching table on every test database. Two @ManyToOne
 * fields point to Dept. The dept field joins on DEPT_ID alone, while devDept also requires DEPT_ID
 * to equal the literal 'D2', so SessionManagerTest expects devDept to be filled only for D2
 * employees.
 */
package jp.co.evrivex.framework.orm;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

import jp.co.evrivex.framework.orm.annotation.Entity;
import jp.co.evrivex.framework.orm.annotation.Field;
import jp.co.evrivex.framework.orm.annotation.Key;
import jp.co.evrivex.framework.orm.annotation.ManyToOne;

@Entity(tableName = "EMP")
public class Emp {
	@Key(no = 1)
	@Field
	private Integer empId;
	@Field
	private String empName;
	@Field
	private String deptId;
	@Field
	private BigDecimal salary;
	@Field
	private Date registDate;
	@Field
	private Time registTime;
	@Field
	private String registUser;
	@Field
	private Date updateDate;
	@Field
	private Time updateTime;
	@Field
	private String updateUser;
	@ManyToOne(keys = {"DEPT_ID=DEPT_ID"})
	private Dept dept;
	@ManyToOne(keys = {"DEPT_ID = DEPT_ID", "DEPT_ID = #'D2'"})
	private Dept devDept;

	/**
	 * SALARY is DECIMAL(10,2), which is why salaries come back with two decimals, for example
	 * 400.00.
	 */
	public static final String DDL = "CREATE TABLE EMP (EMP_ID INTEGER PRIMARY KEY, EMP_NAME VARCHAR(50),"
			+ " DEPT_ID VARCHAR(10), SALARY DECIMAL(10,2), REGIST_DATE DATE, REGIST_TIME TIME,"
			+ " REGIST_USER VARCHAR(20), UPDATE_DATE DATE, UPDATE_TIME TIME, UPDATE_USER VARCHAR(20))";

	public Emp() {
	}

	/**
	 * Salary is passed as text so tests can give exact decimals such as "300.00". A null salary
	 * stays null, and tests rely on null fields not taking part in example conditions.
	 */
	public Emp(Integer empId, String empName, String deptId, String salary) {
		this.empId = empId;
		this.empName = empName;
		this.deptId = deptId;
		this.salary = salary == null ? null : new BigDecimal(salary);
	}

	public Integer getEmpId() {
		return empId;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public BigDecimal getSalary() {
		return salary;
	}

	public void setSalary(BigDecimal salary) {
		this.salary = salary;
	}

	public Date getRegistDate() {
		return registDate;
	}

	public Time getRegistTime() {
		return registTime;
	}

	public String getRegistUser() {
		return registUser;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public Time getUpdateTime() {
		return updateTime;
	}

	/**
	 * updateTime is the only audit field with a setter; tests shift it to make the optimistic Ex
	 * checks fail.
	 */
	public void setUpdateTime(Time updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public Dept getDept() {
		return dept;
	}

	public Dept getDevDept() {
		return devDept;
	}
}

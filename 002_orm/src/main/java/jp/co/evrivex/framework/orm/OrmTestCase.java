/*
 * Prepares database state for JUnit tests with DBUnit. clean empties the named tables, and
 * cleanInsert replaces table contents with rows read from an Excel workbook on the classpath. On
 * first use, both open one shared IDatabaseConnection through getConnection and keep it, so any
 * index passed on later calls is ignored. Each operation commits on success. On failure it prints
 * the stack trace and rolls back instead of rethrowing, so a test must check the data itself. The
 * connection is closed only from finalize.
 */
package jp.co.evrivex.framework.orm;

import java.io.FileInputStream;
import java.net.URL;
import java.sql.SQLException;

import jp.co.evrivex.framework.orm.session.SessionManager;
import jp.co.evrivex.framework.orm.setting.FrameWorkOrmSetting;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.database.QueryDataSet;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.excel.XlsDataSet;
import org.dbunit.operation.DatabaseOperation;

/**
 * JunitからDBUnitをコントロールするためのクラスです。
 */
public class OrmTestCase extends TestCase {

    /**
     * Shared by clean and cleanInsert; it is created on first need and then reused, so it stays
     * bound to the first index given.
     */
    private IDatabaseConnection connection = null;

    /**
     * Replaced by a new SessionManager on every getConnection call.
     */
    protected SessionManager sm;

    /**
     * 初期化処理
     */
    protected void initialize() {

    }

    /**
     * コネクション獲得
     *
     * @param index
     *            アクセスするDB定義
     * @return コネクション
     * @throws Exception
     *             実行時例外
     */
    protected IDatabaseConnection getConnection(int index) throws Exception {

        // Each call builds a new session, makes the given definition current, and wraps its JDBC
        // connection for DBUnit, using the configured JDBC user in upper case as the schema.
        sm = new SessionManager("JUnit");
        sm.connect();
        sm.changeCurrentConnection(index);
        return new DatabaseConnection(sm.getConnection(), FrameWorkOrmSetting.getJdbcSetting(index).jdbcUser.toUpperCase());
    }

    /**
     * 処理前と処理後のExcelファイルを比較するためのExcelテンプレートを準備 逆に言うと、複数の条件でExcel比較をするときは、あらかじめ複数のテンプレートを準備しておく。
     *
     * @return Excelテンプレートのファイル名
     */
    protected String resultXls() {
        // Default result workbook path; subclasses can override it to point at another template.
        return ("/DBUNIT_RESULT.xls");
    }

    /**
     * まず最初にクリーンアップ。指定したテーブルのデータを全て削除。
     *
     * @param tableNames
     *            削除対象となるテーブル名
     * @param index
     *            アクセスするDB定義
     */
    protected void clean(String[] tableNames, int index) {
        try {
            if (connection == null) {
                connection = getConnection(index);
            }

            QueryDataSet qds = new QueryDataSet(connection);

            for (String tableName : tableNames) {
                qds.addTable(tableName);
            }
            // The query data set only names the tables here; DELETE_ALL removes every row of each
            // one.
            DatabaseOperation.DELETE_ALL.execute(connection, qds);
            connection.getConnection().commit();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                connection.getConnection().rollback();
            } catch (SQLException e1) {
                // ignore
            }
        }
    }

    /**
     * xlsファイルのデータをテーブルに格納。対象となるデータセットをxlsから作成する。
     *
     * @param xlsFile
     *            xlsファイル
     * @param index
     *            アクセスするDB定義
     */
    protected void cleanInsert(String xlsFile, int index) {
        try {
            URL url = ClassLoader.getSystemResource(xlsFile);

            if (connection == null) {
                connection = getConnection(index);
            }
            // Each sheet of the workbook becomes one table in the data set; the file is opened
            // through the path of the system classpath resource URL.
            IDataSet dataSet = new XlsDataSet(new FileInputStream(url.getPath()));
            // 既存のデータを削除してから登録
            DatabaseOperation.CLEAN_INSERT.execute(connection, dataSet);
            connection.getConnection().commit();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                connection.getConnection().rollback();
            } catch (SQLException e1) {
                // ignore
            }
        }
    }

    /**
     * 終了。コネクションをクローズします。
     */
    @Override
    protected void finalize() throws Throwable {
        // Non-null only if clean or cleanInsert has run at least once.
        if (connection != null) {
            connection.close();
        }
    }
}

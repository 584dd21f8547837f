#!/usr/bin/env bash
# Builds both parts and runs every test. Starts a throwaway PostgreSQL server (port 54329) and a
# throwaway MariaDB server (port 33069) on 127.0.0.1 for the ORM tests and stops both when done.
set -eu
cd "$(dirname "$0")"
PGPORT=54329   # the port in 002_orm/src/test/resources/jdbc.properties
MYPORT=33069   # the same
PGBIN=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)
[ -n "$PGBIN" ] || { echo "test.sh: PostgreSQL server not installed (apt-get install postgresql)" >&2; exit 1; }
command -v mariadbd >/dev/null || { echo "test.sh: MariaDB server not installed (apt-get install mariadb-server)" >&2; exit 1; }
PGDATA=$(mktemp -d /tmp/orm-pgdata.XXXXXX)
MYDATA=$(mktemp -d /tmp/orm-mydata.XXXXXX)
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
[ "$(id -u)" = 0 ] && chown postgres "$PGDATA"
stop() {
	as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null 2>&1 || true
	if [ -n "${MYPID:-}" ]; then kill "$MYPID" 2>/dev/null || true; wait "$MYPID" 2>/dev/null || true; fi
	rm -rf "$PGDATA" "$MYDATA"
}
trap stop EXIT
as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres -A trust -E UTF8 --no-locale >/dev/null
as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -w -l "$PGDATA/server.log" \
	-o "-c listen_addresses=127.0.0.1 -p $PGPORT -k $PGDATA" start >/dev/null
as_pg "$PGBIN/createdb" -h 127.0.0.1 -p "$PGPORT" -U postgres ormtest

mariadb-install-db --no-defaults --datadir="$MYDATA/data" --user="$(id -un)" \
	--auth-root-authentication-method=socket >/dev/null
mariadbd --no-defaults --datadir="$MYDATA/data" --user="$(id -un)" --bind-address=127.0.0.1 --port=$MYPORT \
	--socket="$MYDATA/mysqld.sock" --pid-file="$MYDATA/mysqld.pid" --log-error="$MYDATA/server.log" &
MYPID=$!
for _ in $(seq 60); do [ -S "$MYDATA/mysqld.sock" ] && break; sleep 0.5; done
mariadb --no-defaults -u "$(id -un)" --socket="$MYDATA/mysqld.sock" -e "CREATE DATABASE ormtest;
	CREATE USER 'orm'@'127.0.0.1' IDENTIFIED BY 'orm'; GRANT ALL ON ormtest.* TO 'orm'@'127.0.0.1';"
mvn -B test

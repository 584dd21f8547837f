#!/usr/bin/env bash
# Builds both parts and runs every test. Starts a throwaway PostgreSQL server on 127.0.0.1
# (port 54329) for the ORM tests and stops it when done.
set -eu
cd "$(dirname "$0")"
PGPORT=54329   # the port in 002_orm/src/test/resources/jdbc.properties
PGBIN=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)
[ -n "$PGBIN" ] || { echo "test.sh: PostgreSQL server not installed (apt-get install postgresql)" >&2; exit 1; }
PGDATA=$(mktemp -d /tmp/orm-pgdata.XXXXXX)
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
[ "$(id -u)" = 0 ] && chown postgres "$PGDATA"
stop() { as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null 2>&1 || true; rm -rf "$PGDATA"; }
trap stop EXIT
as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres -A trust -E UTF8 --no-locale >/dev/null
as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -w -l "$PGDATA/server.log" \
	-o "-c listen_addresses=127.0.0.1 -p $PGPORT -k $PGDATA" start >/dev/null
as_pg "$PGBIN/createdb" -h 127.0.0.1 -p "$PGPORT" -U postgres ormtest
mvn -B test

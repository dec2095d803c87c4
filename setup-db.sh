#!/usr/bin/env bash
# MariaDB 를 (없으면) 설치하고 기동한 뒤, db.properties 의 데이터베이스와 사용자를 만들고 schema.sql 을 적용합니다.
# 여러 번 실행해도 됩니다. root 로 실행합니다.
set -euo pipefail
cd "$(dirname "$0")/src/main/resources"
prop() { sed -n "s/^$1=//p" db.properties; }
url=$(prop url); db=${url##*/}; user=$(prop user); password=$(prop password)

if ! command -v mariadbd >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start

mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\`;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL ON \`$db\`.* TO '$user'@'localhost';
SQL
mariadb "$db" < schema.sql

#!/usr/bin/env bash
# Stand-in for the update server (https://tutorials.example and https://downloads.example), for
# this machine only. Prepares <folder>: a keystore for both names, studio-versions.csv naming
# <version>, and studio/os/windows/studio-<version>.zip made of this repo's README.md and assets/;
# then serves it with StubServer.java over HTTPS on 127.0.0.1:443.
# Usage: bash stubs/update-server.sh <folder> <version>
set -e
mkdir -p "$1/studio/os/windows"
folder=$(cd "$1" && pwd)
version=$2
repo=$(cd "$(dirname "$0")/.." && pwd)

rm -f "$folder/keystore.p12"
keytool -genkeypair -keystore "$folder/keystore.p12" -storepass changeit -alias stub -keyalg RSA \
        -dname CN=tutorials.example -ext SAN=dns:tutorials.example,dns:downloads.example -validity 30

echo "$version, https://downloads.example/studio/os/windows/studio-$version.zip" > "$folder/studio-versions.csv"
(cd "$repo" && jar --create --no-manifest --file "$folder/studio/os/windows/studio-$version.zip" README.md assets)

exec java "$repo/stubs/StubServer.java" "$folder" 443 "$folder/keystore.p12" changeit

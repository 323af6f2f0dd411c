-- Test database and user of the DatabaseConnection tests (run as the server's root user)
CREATE DATABASE IF NOT EXISTS businessbotapi_test;
CREATE USER IF NOT EXISTS 'businessbotapi'@'localhost' IDENTIFIED BY 'businessbotapi';
CREATE USER IF NOT EXISTS 'businessbotapi'@'127.0.0.1' IDENTIFIED BY 'businessbotapi';
GRANT ALL PRIVILEGES ON businessbotapi_test.* TO 'businessbotapi'@'localhost';
GRANT ALL PRIVILEGES ON businessbotapi_test.* TO 'businessbotapi'@'127.0.0.1';
